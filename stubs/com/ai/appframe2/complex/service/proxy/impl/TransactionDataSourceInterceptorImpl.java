// Stand-in for AppFrame2's TransactionDataSourceInterceptorImpl (host framework): the host has one data source here, so nothing to switch.
package com.ai.appframe2.complex.service.proxy.impl;

import com.ai.appframe2.complex.service.proxy.interfaces.AroundMethodInterceptor;

public class TransactionDataSourceInterceptorImpl implements AroundMethodInterceptor {

    public void beforeInterceptor(Object obj, String methodName, Object[] objectArray) {
    }

    public void afterInterceptor(Object obj, String methodName, Object[] objectArray) {
    }

    public void exceptionInterceptor(Object obj, String methodName, Object[] objectArray) {
    }
}
