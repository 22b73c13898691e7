// Stand-in for AppFrame2's TransactionInterceptorImpl (host framework): a call's transaction on the thread's session; nested calls keep the outer one.
package com.ai.appframe2.complex.service.proxy.impl;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.service.proxy.interfaces.AroundMethodInterceptor;

public class TransactionInterceptorImpl implements AroundMethodInterceptor {

    private boolean started;

    public void beforeInterceptor(Object obj, String methodName, Object[] objectArray) {
        if (!ServiceManager.getSession().isStartTransaction()) {
            ServiceManager.getSession().startTransaction();
            started = true;
        }
    }

    public void afterInterceptor(Object obj, String methodName, Object[] objectArray) {
        if (started) {
            ServiceManager.getSession().commitTransaction();
        }
    }

    public void exceptionInterceptor(Object obj, String methodName, Object[] objectArray) {
        if (started) {
            ServiceManager.getSession().rollbackTransaction();
        }
    }
}
