/*
 * Runs a call while System.err is redirected to a UTF-8 buffer, and returns the result together
 * with everything written to it.
 */
package com.ai.bmg;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * 调用的结果及其间写到 System.err 的日志
 */
public record CapturedErr(Object result, String err) {

    public static CapturedErr of(Callable<Object> call) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Object result = call.call();
            return new CapturedErr(result, out.toString(StandardCharsets.UTF_8));
        } finally {
            // The old stream is restored even when the call throws; in that case nothing is
            // returned and the exception propagates.
            System.setErr(err);
        }
    }
}
