/*
 * Builds a new RedisTemplate on each call, connected through Lettuce to one Redis server whose
 * host and port come from application.properties on the classpath.
 */
package com.ai.bmg.metadata.redis;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Redis 连接：主机和端口取自 application.properties，键值均为字符串（JSON）
 */
public class RedisTemplateHelper {

    public static RedisTemplate<String, Object> getRedisTemplate() {
        Properties p = new Properties();
        try (InputStream is = RedisTemplateHelper.class.getClassLoader().getResourceAsStream("application.properties")) {
            // If the file is missing, the stream is null and load throws NullPointerException
            // rather than the IllegalStateException below.
            p.load(is);
        } catch (IOException e) {
            throw new IllegalStateException("application.properties unreadable", e);
        }
        LettuceConnectionFactory connectionFactory = new LettuceConnectionFactory(new RedisStandaloneConfiguration(
                p.getProperty("com.ai.bmg.redis.host"), Integer.parseInt(p.getProperty("com.ai.bmg.redis.port"))));
        // Initializes the factory; the template gets its connections from it.
        connectionFactory.afterPropertiesSet();
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<String, Object>();
        redisTemplate.setConnectionFactory(connectionFactory);
        // The string serializer covers keys and values, so reads return String, as the
        // repositories' casts expect.
        redisTemplate.setDefaultSerializer(new StringRedisSerializer());
        // Applies the default serializer and checks that a connection factory is set.
        redisTemplate.afterPropertiesSet();
        return redisTemplate;
    }
}
