// Stand-in for AppFrame2's AfterMethodInterceptor (host framework).
package com.ai.appframe2.complex.service.proxy.interfaces;

public interface AfterMethodInterceptor {

    void interceptor(Object obj, String methodName, Object[] objectArray) throws Exception;
}
