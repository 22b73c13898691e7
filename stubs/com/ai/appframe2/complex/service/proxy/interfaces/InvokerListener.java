// Stand-in for AppFrame2's InvokerListener (host framework).
package com.ai.appframe2.complex.service.proxy.interfaces;

public interface InvokerListener {

    void beforeInvoker(Object obj, String methodName, Object[] objectArray) throws Exception;

    void afterInvoker(Object obj, String methodName, Object[] objectArray) throws Exception;
}
