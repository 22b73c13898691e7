/*
 * Error definitions, each pairing a code string with a readable message. They cover missing tenant
 * or ability, Redis lookup failures for extension and implementation data, and unmatched business
 * identity codes or extension points.
 */
package com.ai.bmg.engine.exception;

import com.ai.bmg.common.exception.AIExceptionDef;

public interface ExecuterException {

    /**
     * Fields of an interface are implicitly static and final, so each definition is a single
     * shared instance.
     */
    public static AIExceptionDef tenantIdNotFound = new AIExceptionDef("tenantIdNotFound", "未找到租户信息!");
    public static AIExceptionDef bizAbilityIdNotFound = new AIExceptionDef("bizAbilityIdNotFound", "未找到商业能力编号!");
    public static AIExceptionDef tenantAbilityExtensionNotFound = new AIExceptionDef("tenantAbilityExtensionNotFound", "该租户该业务能力的扩展点信息，包括扩展点的缺省实现!");
    public static AIExceptionDef findExtensionFromRedisFailed = new AIExceptionDef("findExtensionFromRedisFailed", "从Redis查询扩展点数据失败!");
    public static AIExceptionDef findExtensionImplFromRedisFailed = new AIExceptionDef("findExtensionImplFromRedisFailed", "从Redis查询租户实现扩展点数据失败!");
    public static AIExceptionDef findBusinessIdentifyCodeFromRedisFailed = new AIExceptionDef("findBusinessIdentifyCodeFromRedisFailed", "从Redis查询租户关联的商业能力失败!");
    public static AIExceptionDef businessIdentifyCodeNotFound = new AIExceptionDef("businessIdentifyCodeNotFound", "未匹配到业务身份编码!");
    public static AIExceptionDef exceptionNotFound = new AIExceptionDef("exceptionNotFound", "租户实现未匹配到扩展点信息!");

}
