/*
 * Holds a business ability's code, exposed read-only.
 */
package com.ai.bmg.ability.model;

/**
 * 商业能力
 */
public class Ability {

    private String code;

    public String getCode() {
        return code;
    }
}
