/*
 * Flat record of one business identity's implementation of one extension point, built by
 * BizIdentifyCodeExtensionRepository through Jackson's no-argument constructor and setters. It
 * inherits the empty-result flag and creation time from CachedResultObject. Beside the identity,
 * extension, tenant and ability keys, its fields hold every form an implementation can take: an
 * implementing class with hook method names, decision content, an enum code, document text, or
 * script text.
 */
package com.ai.bmg.common.extension.bean;

/**
 * 业务身份对扩展点的实现
 */
public class SimpleExtensionImplementBean extends CachedResultObject {

    private String businessIdentityCode;

    private String extensionCode;

    /**
     * Tenant and ability ids are strings here, unlike the Long ids in SimpleTenantAbilityBean and
     * BizIdentifier.
     */
    private String tenantId;

    private String abilityId;

    /**
     * Primitive boolean, so it reads false when never set or absent from the JSON.
     */
    private boolean custom;

    private String extensionImplClassName;

    private String decisionContent;

    /**
     * The before, after, replace and exception method names are independent; a bean may set any
     * subset, and the rest stay null.
     */
    private String beforeMethodName;

    private String afterMethodName;

    private String replaceMethodName;

    private String exceptionMethodName;

    /**
     * Enum code, document content and script content are each null unless set, like every
     * reference field here.
     */
    private String extensionEnumCode;

    private String extensionDocumentContent;

    private String scriptContent;

    public String getBusinessIdentityCode() {
        return businessIdentityCode;
    }

    public void setBusinessIdentityCode(String businessIdentityCode) {
        this.businessIdentityCode = businessIdentityCode;
    }

    public String getExtensionCode() {
        return extensionCode;
    }

    public void setExtensionCode(String extensionCode) {
        this.extensionCode = extensionCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAbilityId() {
        return abilityId;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getExtensionImplClassName() {
        return extensionImplClassName;
    }

    public void setExtensionImplClassName(String extensionImplClassName) {
        this.extensionImplClassName = extensionImplClassName;
    }

    public String getDecisionContent() {
        return decisionContent;
    }

    public void setDecisionContent(String decisionContent) {
        this.decisionContent = decisionContent;
    }

    public String getBeforeMethodName() {
        return beforeMethodName;
    }

    public void setBeforeMethodName(String beforeMethodName) {
        this.beforeMethodName = beforeMethodName;
    }

    public String getAfterMethodName() {
        return afterMethodName;
    }

    public void setAfterMethodName(String afterMethodName) {
        this.afterMethodName = afterMethodName;
    }

    public String getReplaceMethodName() {
        return replaceMethodName;
    }

    public void setReplaceMethodName(String replaceMethodName) {
        this.replaceMethodName = replaceMethodName;
    }

    public String getExceptionMethodName() {
        return exceptionMethodName;
    }

    public void setExceptionMethodName(String exceptionMethodName) {
        this.exceptionMethodName = exceptionMethodName;
    }

    public String getExtensionEnumCode() {
        return extensionEnumCode;
    }

    public void setExtensionEnumCode(String extensionEnumCode) {
        this.extensionEnumCode = extensionEnumCode;
    }

    public String getExtensionDocumentContent() {
        return extensionDocumentContent;
    }

    public void setExtensionDocumentContent(String extensionDocumentContent) {
        this.extensionDocumentContent = extensionDocumentContent;
    }

    public String getScriptContent() {
        return scriptContent;
    }

    public void setScriptContent(String scriptContent) {
        this.scriptContent = scriptContent;
    }
}
