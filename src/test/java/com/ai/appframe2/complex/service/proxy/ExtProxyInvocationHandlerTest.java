/*
 * Checks the order in which ExtProxyInvocationHandler runs the interceptor classes it is given,
 * around a target's method. Each interceptor appends a name to the shared static CALLS list, which
 * is cleared before each test. The expected lists cover three cases: a normal call, a target that
 * throws, and an around interceptor whose before half throws.
 */
package com.ai.appframe2.complex.service.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ai.appframe2.complex.service.proxy.interfaces.AfterMethodInterceptor;
import com.ai.appframe2.complex.service.proxy.interfaces.AroundMethodInterceptor;
import com.ai.appframe2.complex.service.proxy.interfaces.BeforeMethodInterceptor;
import com.ai.appframe2.complex.service.proxy.interfaces.InvokerListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExtProxyInvocationHandlerTest {

    /**
     * The handler receives interceptors as classes, not instances, so they can only report to the
     * test through static state.
     */
    static final List<String> CALLS = new ArrayList<String>();

    /**
     * When set, this makes Around's before half throw.
     */
    static boolean failBefore;

    public static class Before implements BeforeMethodInterceptor {
        public void interceptor(Object obj, String methodName, Object[] args) {
            CALLS.add("before");
        }
    }

    /**
     * One class serves both as an around interceptor and as an invoker listener, which shows where
     * the listener calls fall relative to the around halves.
     */
    public static class Around implements AroundMethodInterceptor, InvokerListener {
        public void beforeInterceptor(Object obj, String methodName, Object[] args) {
            CALLS.add("around.before");
            if (failBefore) {
                throw new IllegalStateException("before failed");
            }
        }

        public void afterInterceptor(Object obj, String methodName, Object[] args) {
            CALLS.add("around.after");
        }

        public void exceptionInterceptor(Object obj, String methodName, Object[] args) {
            CALLS.add("around.exception");
        }

        public void beforeInvoker(Object obj, String methodName, Object[] args) {
            CALLS.add("listener.before");
        }

        public void afterInvoker(Object obj, String methodName, Object[] args) {
            CALLS.add("listener.after");
        }
    }

    public static class After implements AfterMethodInterceptor {
        public void interceptor(Object obj, String methodName, Object[] args) {
            CALLS.add("after");
        }
    }

    @SuppressWarnings("unchecked")
    private static Function<String, String> proxy(Function<String, String> target) {
        // The classes are passed in the order Before, Around, After, and the expected lists below
        // depend on that order.
        return (Function<String, String>) Proxy.newProxyInstance(Function.class.getClassLoader(), new Class[] {Function.class},
                new ExtProxyInvocationHandler(target, new Class[] {Before.class, Around.class, After.class}));
    }

    @BeforeEach
    void clear() {
        CALLS.clear();
        failBefore = false;
    }

    @Test
    void interceptorsRunInOrderAroundTheCall() {
        assertEquals("called x", proxy(s -> {
            CALLS.add("method");
            return "called " + s;
        }).apply("x"));
        // The listener wraps only the method itself, and the after interceptor runs before
        // Around's after half.
        assertEquals(List.of("before", "around.before", "listener.before", "method", "listener.after", "after", "around.after"), CALLS);
    }

    @Test
    void aFailingCallRunsTheExceptionInterceptorsAndThrowsTheRootCause() {
        IllegalArgumentException cause = new IllegalArgumentException("bad id");
        // The proxy rethrows the target's own exception instance rather than a wrapper.
        assertSame(cause, assertThrows(IllegalArgumentException.class, () -> proxy(s -> {
            throw cause;
        }).apply("x")));
        // After a failure, only the exception half of Around runs: there is no listener.after, no
        // after and no around.after.
        assertEquals(List.of("before", "around.before", "listener.before", "around.exception"), CALLS);
    }

    @Test
    void aFailingBeforeHalfStopsTheCall() {
        failBefore = true;
        assertThrows(IllegalStateException.class, () -> proxy(s -> {
            CALLS.add("method");
            return s;
        }).apply("x"));
        // Once the before half throws, neither the listener, nor the method, nor any later
        // interceptor runs.
        assertEquals(List.of("before", "around.before"), CALLS);
    }
}
