/*
 * Each method always throws an unchecked RuntimeException with the definition's "code:message"
 * text, optionally keeping the cause.
 */
package com.ai.bmg.common.exception;

/**
 * 按异常定义抛出扩展异常（非受检）
 */
public class AIExtensionExceptionUtils {

    public static void throwException(AIExceptionDef def) {
        throw new RuntimeException(def.toString());
    }

    public static void throwException(AIExceptionDef def, Throwable cause) {
        throw new RuntimeException(def.toString(), cause);
    }
}
