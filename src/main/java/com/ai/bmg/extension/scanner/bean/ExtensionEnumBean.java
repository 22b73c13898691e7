/*
 * One enum code of an enum extension point, read-only.
 */
package com.ai.bmg.extension.scanner.bean;

/**
 * 枚举扩展点的一个枚举值
 */
public class ExtensionEnumBean {

    private String enumCode;

    public String getEnumCode() {
        return enumCode;
    }
}
