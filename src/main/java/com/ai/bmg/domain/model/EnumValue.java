/*
 * One enum code; isDefault is a Boolean, so it may be null as well as true or false.
 */
package com.ai.bmg.domain.model;

/**
 * 枚举扩展点的一个枚举值
 */
public class EnumValue {

    private String code;

    private Boolean isDefault;

    public String getCode() {
        return code;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }
}
