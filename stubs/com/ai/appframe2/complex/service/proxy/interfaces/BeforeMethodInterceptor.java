// Stand-in for AppFrame2's BeforeMethodInterceptor (host framework).
package com.ai.appframe2.complex.service.proxy.interfaces;

public interface BeforeMethodInterceptor {

    void interceptor(Object obj, String methodName, Object[] objectArray) throws Exception;
}
