/*
 * Mutable holder pairing an implementing class with the name of a method to call on it.
 */
package com.ai.bmg.common.extension.bean;

/**
 * 插件：实现类和方法名
 */
public class ExtensionInterface {

    private Class implClass;

    private String methodName;

    public Class getImplClass() {
        return implClass;
    }

    public void setImplClass(Class implClass) {
        this.implClass = implClass;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
