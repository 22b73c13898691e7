/*
 * Reads one extension point's metadata from Redis by code and maps its JSON to
 * SimpleExtensionPointBean.
 */
package com.ai.bmg.metadata.redis.repository;

import com.ai.bmg.common.extension.bean.SimpleExtensionPointBean;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * 扩展点：键 bmg:extension:{扩展点编码}
 */
public class ExtensionRepository {

    private final RedisTemplate<String, Object> redisTemplate;

    private final ObjectMapper mapper = new ObjectMapper();

    public ExtensionRepository(RedisTemplate<String, Object> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public SimpleExtensionPointBean findByExtensionCode(String extensionCode) throws IOException {
        // E.g. code E gives the key bmg:extension:E; the cast relies on the template's string
        // serializer returning a String.
        String json = (String) redisTemplate.opsForValue().get("bmg:extension:" + extensionCode);
        // Null when absent; JSON with fields the bean lacks makes Jackson throw under its default
        // settings.
        return null == json ? null : mapper.readValue(json, SimpleExtensionPointBean.class);
    }
}
