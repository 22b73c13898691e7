/*
 * Models a business identity with its code, draft or released status, tenant and ability ids, and
 * the extension implementations it owns, all read-only through getters.
 */
package com.ai.bmg.biz_identifier.model;

import java.util.List;

/**
 * 业务身份：租户编码_能力编码，发布后生效
 */
public class BizIdentifier {

    private String code;

    private Status status;

    private Long tenantId;

    private Long bizAbilityId;

    private List<ExtsionImpl> extsionImplList;

    public String getCode() {
        return code;
    }

    public Status getStatus() {
        return status;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public Long getBizAbilityId() {
        return bizAbilityId;
    }

    public List<ExtsionImpl> getExtsionImplList() {
        return extsionImplList;
    }

    public enum Status {
        Draft, Release
    }
}
