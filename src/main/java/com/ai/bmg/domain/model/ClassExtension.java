/*
 * Class extension point carrying its default implementation class and method name, read-only.
 */
package com.ai.bmg.domain.model;

/**
 * 类扩展点：缺省实现类和方法
 */
public class ClassExtension extends Extension {

    private String defaultImplClass;

    private String defaultImplMethodName;

    public String getDefaultImplClass() {
        return defaultImplClass;
    }

    public String getDefaultImplMethodName() {
        return defaultImplMethodName;
    }
}
