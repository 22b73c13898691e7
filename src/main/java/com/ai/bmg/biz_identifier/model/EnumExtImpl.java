/*
 * Enum-based extension implementation carrying only the chosen enum code.
 */
package com.ai.bmg.biz_identifier.model;

/**
 * 枚举实现
 */
public class EnumExtImpl extends ExtsionImpl {

    private String enumCode;

    public String getEnumCode() {
        return enumCode;
    }
}
