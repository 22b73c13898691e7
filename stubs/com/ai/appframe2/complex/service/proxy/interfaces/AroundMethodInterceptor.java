// Stand-in for AppFrame2's AroundMethodInterceptor (host framework).
package com.ai.appframe2.complex.service.proxy.interfaces;

public interface AroundMethodInterceptor {

    void beforeInterceptor(Object obj, String methodName, Object[] objectArray) throws Exception;

    void afterInterceptor(Object obj, String methodName, Object[] objectArray) throws Exception;

    void exceptionInterceptor(Object obj, String methodName, Object[] objectArray) throws Exception;
}
