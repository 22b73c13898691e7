// Stand-in for AppFrame2's DAODataSourceInterceptorImpl (host framework): one data source and no query cache here.
package com.ai.appframe2.complex.service.proxy.impl;

import com.ai.appframe2.complex.service.proxy.interfaces.AroundMethodInterceptor;

public class DAODataSourceInterceptorImpl implements AroundMethodInterceptor {

    public Object getRscReturnObj() {
        return null;
    }

    public int getCacheFlag() {
        return 0;
    }

    public void setSqlReturnObj(Object sqlReturnObj) {
    }

    public void beforeInterceptor(Object obj, String methodName, Object[] objectArray) {
    }

    public void afterInterceptor(Object obj, String methodName, Object[] objectArray) {
    }

    public void exceptionInterceptor(Object obj, String methodName, Object[] objectArray) {
    }
}
