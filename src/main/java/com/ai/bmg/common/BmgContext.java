/*
 * Keeps the current request's business context as string pairs in a map private to each thread, so
 * hosts on different threads never see each other's values. Each getter and setter pair reads or
 * writes one fixed key, and a getter returns null for a key never set on this thread. No method
 * here removes entries, so a value stays on its thread until overwritten.
 */
package com.ai.bmg.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前请求的业务上下文，由宿主按线程设置
 */
public class BmgContext {

    /**
     * withInitial gives each thread its own empty HashMap on first access, so no locking is
     * needed.
     */
    private static final ThreadLocal<Map<String, String>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

    public static String getTenantId() {
        // Ids and codes use separate keys; setting tenantId leaves any tenantCode untouched, and
        // the reverse.
        return CONTEXT.get().get("tenantId");
    }

    public static void setTenantId(String tenantId) {
        CONTEXT.get().put("tenantId", tenantId);
    }

    public static String getBizAbilityId() {
        return CONTEXT.get().get("bizAbilityId");
    }

    public static void setBizAbilityId(String bizAbilityId) {
        CONTEXT.get().put("bizAbilityId", bizAbilityId);
    }

    public static String getChannelId() {
        return CONTEXT.get().get("channelId");
    }

    public static void setChannelId(String channelId) {
        CONTEXT.get().put("channelId", channelId);
    }

    public static String getBizInteractionId() {
        return CONTEXT.get().get("bizInteractionId");
    }

    public static void setBizInteractionId(String bizInteractionId) {
        CONTEXT.get().put("bizInteractionId", bizInteractionId);
    }

    public static String getBizInteractionItemId() {
        return CONTEXT.get().get("bizInteractionItemId");
    }

    public static void setBizInteractionItemId(String bizInteractionItemId) {
        CONTEXT.get().put("bizInteractionItemId", bizInteractionItemId);
    }

    public static String getTenantCode() {
        return CONTEXT.get().get("tenantCode");
    }

    public static void setTenantCode(String tenantCode) {
        CONTEXT.get().put("tenantCode", tenantCode);
    }

    public static String getBizAbilityCode() {
        return CONTEXT.get().get("bizAbilityCode");
    }

    public static void setBizAbilityCode(String bizAbilityCode) {
        CONTEXT.get().put("bizAbilityCode", bizAbilityCode);
    }
}
