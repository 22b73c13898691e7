/*
 * Reads one business identity's implementation of one extension point from Redis and maps its JSON
 * to SimpleExtensionImplementBean.
 */
package com.ai.bmg.metadata.redis.repository;

import com.ai.bmg.common.extension.bean.SimpleExtensionImplementBean;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * 业务身份的扩展点实现：键 bmg:bizIdentifyCodeExtension:{业务身份编码}|{扩展点编码}
 */
public class BizIdentifyCodeExtensionRepository {

    private final RedisTemplate<String, Object> redisTemplate;

    private final ObjectMapper mapper = new ObjectMapper();

    public BizIdentifyCodeExtensionRepository(RedisTemplate<String, Object> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public SimpleExtensionImplementBean findByBizIdentifyCodeExtensionCode(String bizIdentifyCode, String extensionCode) throws IOException {
        // E.g. identity T_A and extension E give the key bmg:bizIdentifyCodeExtension:T_A|E.
        String json = (String) redisTemplate.opsForValue().get("bmg:bizIdentifyCodeExtension:" + bizIdentifyCode + "|" + extensionCode);
        // A missing key gives null; malformed JSON, or fields the bean lacks under Jackson's
        // default settings, make readValue throw an IOException.
        return null == json ? null : mapper.readValue(json, SimpleExtensionImplementBean.class);
    }
}
