/*
 * Immutable pair of error code and message; toString joins them as "code:message", the text thrown
 * exceptions carry.
 */
package com.ai.bmg.common.exception;

/**
 * 异常定义：编码和描述
 */
public class AIExceptionDef {

    private final String code;

    private final String message;

    public AIExceptionDef(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
