/*
 * Cached tenant-and-ability lookup result mapping a tenant id and an ability id to a business
 * identity code, with the empty-result flag and creation time from CachedResultObject.
 */
package com.ai.bmg.common.extension.bean;

/**
 * 租户能力：租户编号、能力编号及其业务身份编码
 */
public class SimpleTenantAbilityBean extends CachedResultObject {

    private Long tenantId;

    private Long abilityId;

    private String bizIdentifyCode;

    /**
     * Leaves all three fields null for filling through setters.
     */
    public SimpleTenantAbilityBean() {
    }

    /**
     * Sets only the two ids; bizIdentifyCode stays null and the result stays marked empty until
     * setHasResult is called.
     */
    public SimpleTenantAbilityBean(Long tenantId, Long abilityId) {
        this.tenantId = tenantId;
        this.abilityId = abilityId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public Long getAbilityId() {
        return abilityId;
    }

    public void setAbilityId(Long abilityId) {
        this.abilityId = abilityId;
    }

    public String getBizIdentifyCode() {
        return bizIdentifyCode;
    }

    public void setBizIdentifyCode(String bizIdentifyCode) {
        this.bizIdentifyCode = bizIdentifyCode;
    }
}
