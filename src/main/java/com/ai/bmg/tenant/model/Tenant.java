/*
 * Tenant model whose only shown state is its code, read through getCode.
 */
package com.ai.bmg.tenant.model;

/**
 * 租户
 */
public class Tenant {

    private String code;

    public String getCode() {
        return code;
    }
}
