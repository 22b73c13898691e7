// Stand-in for AppFrame2's MethodMonitorInterceptorImpl (host framework): logs each call's time and outcome.
package com.ai.appframe2.complex.service.proxy.impl;

import com.ai.appframe2.complex.service.proxy.interfaces.AroundMethodInterceptor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MethodMonitorInterceptorImpl implements AroundMethodInterceptor {

    private static transient Log log = LogFactory.getLog(MethodMonitorInterceptorImpl.class);

    private long start;

    private Object returnObject;

    private Exception exceptionObj;

    public void setReturnObject(Object returnObject) {
        this.returnObject = returnObject;
    }

    public void setExceptionObj(Exception exceptionObj) {
        this.exceptionObj = exceptionObj;
    }

    public void beforeInterceptor(Object obj, String methodName, Object[] objectArray) {
        start = System.currentTimeMillis();
    }

    public void afterInterceptor(Object obj, String methodName, Object[] objectArray) {
        if (log.isDebugEnabled()) {
            log.debug(obj.getClass().getName() + "." + methodName + " " + (System.currentTimeMillis() - start) + "ms, return " + returnObject);
        }
    }

    public void exceptionInterceptor(Object obj, String methodName, Object[] objectArray) {
        if (log.isDebugEnabled()) {
            log.debug(obj.getClass().getName() + "." + methodName + " " + (System.currentTimeMillis() - start) + "ms, exception " + exceptionObj);
        }
    }
}
