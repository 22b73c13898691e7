/*
 * Holds one business identity code and a map of string parameters for it. The constructor creates
 * an empty HashMap, so addParam works straight away; setParamsMap replaces the whole map.
 */
package com.ai.bmg.engine.bean;

import java.util.HashMap;

public class BusinessIdentityBean {
	
	public BusinessIdentityBean(String businessIdentityCode){
		this.businessIdentityCode = businessIdentityCode;
		paramsMap = new HashMap<String,String>();
	}
	
	public void addParam(String paramKey,String paramValue){
		// Adding an existing key overwrites its earlier value.
		paramsMap.put(paramKey, paramValue);
	}
	
	private String businessIdentityCode;
	private HashMap<String,String> paramsMap; //业务身份参数列表
	
	//Getter Methods
	public String getBusinessIdentityCode() {
	    return businessIdentityCode;
	  }
	  public HashMap<String,String> getParamsMap() {
	    return paramsMap;
	  }
	  
	  //Setter Methods
	  public void setBusinessIdentityCode(String businessIdentityCode) {
	    this.businessIdentityCode = businessIdentityCode;
	  }
	  public void setParamsMap(HashMap<String,String> paramsMap) {
	    this.paramsMap = paramsMap;
	  }
}
