/*
 * Binds a tenant id and ability id (held by the parent) to an optional DMN decision.
 * matchBizIdentifyCode caches these beans and reads the business identity code from them.
 */
package com.ai.bmg.engine.bean;

import com.ai.bmg.common.extension.bean.SimpleTenantAbilityBean;

import org.camunda.bpm.dmn.engine.DmnDecision;

/**
 * 租户实现能力和扩展点绑定
 */
public class TenantAbilityBean extends SimpleTenantAbilityBean {

	private DmnDecision decision;

	public TenantAbilityBean(Long tenantId, Long abilityId) {
		super(tenantId, abilityId);
	}

	private TenantAbilityBean() {
	}

	public DmnDecision getDecision() {
		return decision;
	}

	public void setDecision(DmnDecision decision) {
		this.decision = decision;
	}
}
