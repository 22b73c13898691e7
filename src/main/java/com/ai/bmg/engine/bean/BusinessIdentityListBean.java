/*
 * Cached result that wraps a list of BusinessIdentityBean. The constructor starts with an empty
 * list and sets the inherited isNullResult flag to false, so the object counts as a real result.
 */
package com.ai.bmg.engine.bean;

import com.ai.bmg.common.extension.bean.CachedResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务身份列表
 */
public class BusinessIdentityListBean extends CachedResultObject {

	private List<BusinessIdentityBean> businessIdentityList;

	public List<BusinessIdentityBean> getBusinessIdentityList() {
		return this.businessIdentityList;
	}

	public BusinessIdentityListBean() {
		businessIdentityList = new ArrayList<BusinessIdentityBean>();
		isNullResult = false;
	}

}
