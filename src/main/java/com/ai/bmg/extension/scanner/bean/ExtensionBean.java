/*
 * Describes one scanned extension point: its code, numeric type, declaring class name, method
 * name, parameter string and implementation description, as ExtensionScannerAPI fills them.
 */
package com.ai.bmg.extension.scanner.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描到的扩展点：@AIExtension 标注的接口方法
 */
public class ExtensionBean {

    private String extensionCode;

    /**
     * Boxed from the annotation's int type by the scanner.
     */
    private Integer type;

    /**
     * Holds the binary name of the declaring class or interface, as set by the scanner.
     */
    private String classPath;

    private String methodName;

    /**
     * Comma-joined "type name" pairs built by the scanner from the method's parameters.
     */
    private String paramString;

    private String implDesc;

    private boolean need;

    /**
     * The enum and text lists start empty rather than null, and the getters return the live lists,
     * so callers add entries through them.
     */
    private List<ExtensionEnumBean> extensionEnumList = new ArrayList<>();

    private List<String> textValueList = new ArrayList<>();

    public String getExtensionCode() {
        return extensionCode;
    }

    public void setExtensionCode(String extensionCode) {
        this.extensionCode = extensionCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getClassPath() {
        return classPath;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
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

    public String getImplDesc() {
        return implDesc;
    }

    public void setImplDesc(String implDesc) {
        this.implDesc = implDesc;
    }

    public boolean getNeed() {
        return need;
    }


    public List<ExtensionEnumBean> getExtensionEnumList() {
        return extensionEnumList;
    }

    public List<String> getTextValueList() {
        return textValueList;
    }
}
