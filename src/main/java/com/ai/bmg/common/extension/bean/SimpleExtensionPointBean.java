/*
 * Flat metadata record for one extension point, built from Redis JSON by ExtensionRepository with
 * Jackson and carrying the empty-result flag and creation time from CachedResultObject. It holds
 * the point's code, name, description and numeric type, the declaring class, method and parameter
 * string, a default implementation class, a need flag, a default value, and enum or document
 * content.
 */
package com.ai.bmg.common.extension.bean;

/**
 * 扩展点元数据
 */
public class SimpleExtensionPointBean extends CachedResultObject {

    private String extensionCode;

    private String extensionName;

    private String extensionDescription;

    /**
     * Integer rather than int, so it is null when the JSON lacks it instead of zero.
     */
    private Integer extensionType;

    private String extensionClassName;

    private String methodName;

    private String paramString;

    /**
     * Jackson names this property from its getter, so the JSON key must be spelled
     * deFaultImplClass to bind here.
     */
    private String deFaultImplClass;

    /**
     * Kept as a String here, while ExtensionBean keeps need as a boolean.
     */
    private String need;

    private String defaultValue;

    private String extensionEnumCode;

    private String extensionDocumentContent;

    public String getExtensionCode() {
        return extensionCode;
    }

    public void setExtensionCode(String extensionCode) {
        this.extensionCode = extensionCode;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    public String getExtensionDescription() {
        return extensionDescription;
    }

    public void setExtensionDescription(String extensionDescription) {
        this.extensionDescription = extensionDescription;
    }

    public Integer getExtensionType() {
        return extensionType;
    }

    public void setExtensionType(Integer extensionType) {
        this.extensionType = extensionType;
    }

    public String getExtensionClassName() {
        return extensionClassName;
    }

    public void setExtensionClassName(String extensionClassName) {
        this.extensionClassName = extensionClassName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getParamString() {
        return paramString;
    }

    public void setParamString(String paramString) {
        this.paramString = paramString;
    }

    public String getDeFaultImplClass() {
        return deFaultImplClass;
    }

    public void setDeFaultImplClass(String deFaultImplClass) {
        this.deFaultImplClass = deFaultImplClass;
    }

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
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
}
