/*
 * Looks up one tenant's ability record in Redis by a key built from the tenant and ability ids,
 * and turns the stored JSON string into a SimpleTenantAbilityBean.
 */
package com.ai.bmg.metadata.redis.repository;

import com.ai.bmg.common.extension.bean.SimpleTenantAbilityBean;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * 租户能力：键 bmg:tenantAbility:{租户编号}|{能力编号}
 */
public class TenantAbilityRepository {

    private final RedisTemplate<String, Object> redisTemplate;

    private final ObjectMapper mapper = new ObjectMapper();

    public TenantAbilityRepository(RedisTemplate<String, Object> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public SimpleTenantAbilityBean findByTenantIdAbilityId(String tenantId, String abilityId) throws IOException {
        // The key joins both ids with "|", e.g. tenant "t1" and ability "a2" give
        // bmg:tenantAbility:t1|a2; a stored value that is not a String fails this cast.
        String json = (String) redisTemplate.opsForValue().get("bmg:tenantAbility:" + tenantId + "|" + abilityId);
        // A missing key returns null; malformed JSON throws IOException.
        return null == json ? null : mapper.readValue(json, SimpleTenantAbilityBean.class);
    }
}
