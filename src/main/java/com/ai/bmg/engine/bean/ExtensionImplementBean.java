/*
 * Implementation metadata that the executer uses. It adds the resolved implementation class or
 * parsed DMN decision, a custom flag and the linked extension point to the common bean.
 * ExtensionMetadataHelper fills the class or decision and attaches the point before caching the
 * bean.
 */
package com.ai.bmg.engine.bean;

import com.ai.bmg.common.extension.bean.SimpleExtensionImplementBean;

import org.camunda.bpm.dmn.engine.DmnDecision;

/**
 * 给execute使用的bean文档
 *
 */
public class ExtensionImplementBean extends SimpleExtensionImplementBean {
   
	/**
	 * Only when true does AIExtensioinExecuter.doExecute look at the implementation class or
	 * decision. Otherwise it goes straight to the point's default class.
	 */
	private boolean isCustom = false;
	
	/**
	 * Set only when the implementation has a class name and no decision XML.
	 */
	private Class extensionImplClass;
	
	/**
	 * Parsed from the decision XML. Evaluating it yields an implementation class name.
	 */
	private DmnDecision decision;
	
	private ExtensionPointBean extensionPointBean;
	
	public boolean isCustom() {
		return isCustom;
	}
	
	public Class getExtensionImplClass() {
		return extensionImplClass;
	}
	
	public DmnDecision getDecision() {
		return decision;
	}
	
	public ExtensionPointBean getExtensionPointBean() {
		return extensionPointBean;
	}
	
    @Override
	public void setCustom(boolean isCustom) {
		this.isCustom = isCustom;
	}

	public void setExtensionImplClass(Class extensionImplClass) {
		this.extensionImplClass = extensionImplClass;
	}

	public void setDecision(DmnDecision decision) {
		this.decision = decision;
	}
	
    public void setExtensionPointBean(ExtensionPointBean extensionPointBean) {
		this.extensionPointBean = extensionPointBean;
	}
}
