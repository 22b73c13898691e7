/*
 * Answers metadata queries from Redis through three repositories that share one RedisTemplate,
 * created when the class is initialized. A found simple bean is marked hasResult (and custom, for
 * implementations). It is then converted to the engine bean type by writing it to JSON and reading
 * it back with Jackson, so properties are matched by name. A miss returns null rather than an
 * empty bean.
 */
package com.ai.bmg.engine.executer.impl;

import com.ai.bmg.common.extension.bean.SimpleExtensionImplementBean;
import com.ai.bmg.common.extension.bean.SimpleExtensionPointBean;
import com.ai.bmg.common.extension.bean.SimpleTenantAbilityBean;
import com.ai.bmg.engine.bean.ExtensionImplementBean;
import com.ai.bmg.engine.bean.ExtensionPointBean;
import com.ai.bmg.engine.bean.TenantAbilityBean;
import com.ai.bmg.engine.executer.interfaces.IMetaDataQuerySV;
import com.ai.bmg.metadata.redis.RedisTemplateHelper;
import com.ai.bmg.metadata.redis.repository.BizIdentifyCodeExtensionRepository;
import com.ai.bmg.metadata.redis.repository.ExtensionRepository;
import com.ai.bmg.metadata.redis.repository.TenantAbilityRepository;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 描述 Redis MetaD查询实现<p>
 */
public class MetaDataQueryRedisSVImpl implements IMetaDataQuerySV {

    private static final Logger log = LoggerFactory.getLogger(MetaDataQueryRedisSVImpl.class);
    /**
     * Repositories are static, shared by all instances, and built once in the static block below.
     */
    private static BizIdentifyCodeExtensionRepository bizIdentifyCodeExtensionRepository;
    private static ExtensionRepository extensionRepository;
    private static TenantAbilityRepository tenantAbilityRepository;
    /**
     * Each instance owns its ObjectMapper. With default settings, a JSON property the target class
     * lacks makes readValue throw.
     */
    private ObjectMapper mapper;
    private static RedisTemplate<String, Object> redisTemplate;

    static {
        // Fetched first because every repository is constructed with this template.
        redisTemplate = RedisTemplateHelper.getRedisTemplate();
        bizIdentifyCodeExtensionRepository = new BizIdentifyCodeExtensionRepository(redisTemplate);
        extensionRepository = new ExtensionRepository(redisTemplate);
        tenantAbilityRepository = new TenantAbilityRepository(redisTemplate);
    }

    public MetaDataQueryRedisSVImpl() {
        mapper = new ObjectMapper();
    }

    @Override
    public ExtensionPointBean getExtensionPoint(String extensionCode) throws Exception {
        SimpleExtensionPointBean bean = extensionRepository.findByExtensionCode(extensionCode);
        if (null != bean) {
            bean.setHasResult();
            // hasResult is set before serializing so that the flag is carried into the converted
            // bean.
            return mapper.readValue(mapper.writeValueAsString(bean), ExtensionPointBean.class);
        }
        return null;
    }

    @Override
    public ExtensionImplementBean getExtensionImplement(String bizIdentifyCode, String extensionCode) throws Exception {
        SimpleExtensionImplementBean extensionImplementBean = bizIdentifyCodeExtensionRepository.findByBizIdentifyCodeExtensionCode(bizIdentifyCode, extensionCode);
        if (null != extensionImplementBean) {
            extensionImplementBean.setHasResult();
            // Forced to custom, matching how the scanner-based source marks its implementations.
            extensionImplementBean.setCustom(true);
            return mapper.readValue(mapper.writeValueAsString(extensionImplementBean), ExtensionImplementBean.class);
        }
        return null;
    }

    @Override
    public TenantAbilityBean getTenantAbility(Long tenantId, Long abilityId) throws Exception {
        // Ids are passed as strings, so a null id becomes the text "null".
        SimpleTenantAbilityBean bean = tenantAbilityRepository.findByTenantIdAbilityId(String.valueOf(tenantId), String.valueOf(abilityId));
        if (null != bean) {
            bean.setHasResult();
            return mapper.readValue(mapper.writeValueAsString(bean), TenantAbilityBean.class);
        }
        return null;
    }
}
