/*
 * String constants. CONTEXT_KEY_NAME holds the variable names that
 * ExtensionMetadataHelper.variablesFromBmgContext uses for BmgContext values, so decision table
 * inputs must use these exact names.
 */
package com.ai.bmg.engine.bean;

/**
 * 全局定义
 *
 */
public interface ExtensionConst {

    public interface DATA_STATUS {
        public static final String valid = "1";
        public static final String inValid = "0";
    }

    public interface CONTEXT_KEY_NAME {
        public static final String tenantId = "tenantId";
        public static final String bizAbilityId = "bizAbilityId";
        public static final String bizInteractionId = "bizInteractionId";
        public static final String bizInteractionItemId = "bizInteractionItemId";
        public static final String channelId = "channelId";
    }
}
