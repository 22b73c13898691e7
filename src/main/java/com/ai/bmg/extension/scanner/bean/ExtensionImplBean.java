/*
 * One scanned plugin method: identity code, extension code, implementing class name, the method
 * name placed in its before, after or replace slot, and a link to the scanned extension point.
 */
package com.ai.bmg.extension.scanner.bean;

/**
 * 扫描到的扩展点实现：@AIExtensionImpl 标注的插件方法
 */
public class ExtensionImplBean {

    private String busiIdeCode;

    private String extensionCode;

    private String className;

    /**
     * The scanner fills at most one of the three method-name slots per bean; the other two stay
     * null.
     */
    private String beforeMethodName;

    private String afterMethodName;

    private String replaceMethodName;

    /**
     * Null when the scan found no point with this extension code, so check it before use.
     */
    private ExtensionBean extension;

    public String getBusiIdeCode() {
        return busiIdeCode;
    }

    public void setBusiIdeCode(String busiIdeCode) {
        this.busiIdeCode = busiIdeCode;
    }

    public String getExtensionCode() {
        return extensionCode;
    }

    public void setExtensionCode(String extensionCode) {
        this.extensionCode = extensionCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public ExtensionBean getExtension() {
        return extension;
    }

    public void setExtension(ExtensionBean extension) {
        this.extension = extension;
    }
}
