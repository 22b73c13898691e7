/*
 * Adds a replace hook to around interception: the handler calls existReplaceInterceptor, and only
 * when that returns non-null does it use replaceInterceptor instead of the target.
 */
package com.ai.bmg.engine.aspect;

import com.ai.appframe2.complex.service.proxy.interfaces.AroundMethodInterceptor;
import com.ai.bmg.common.extension.bean.ExtensionInterface;

import java.lang.reflect.Method;

/**
 * 方法拦截接口
 */
public interface AroundMethodInterceptorExt extends AroundMethodInterceptor {
	Object replaceInterceptor(Object instance, Method method, Object[] args) throws Exception;

	ExtensionInterface existReplaceInterceptor(Object instance, Method method, Object[] args) throws Exception;
}
