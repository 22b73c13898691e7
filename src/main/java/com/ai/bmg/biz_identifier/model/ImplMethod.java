/*
 * Pairs a method name with a MethodImplType that places the method around the extension point.
 */
package com.ai.bmg.biz_identifier.model;

/**
 * 实现方法：在扩展点之前、之后、替换或异常时执行
 */
public class ImplMethod {

    private String name;

    private MethodImplType methodImplType;

    public String getName() {
        return name;
    }

    public MethodImplType getMethodImplType() {
        return methodImplType;
    }

    public enum MethodImplType {
        Before, After, Replace, Exception
    }
}
