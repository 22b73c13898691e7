/*
 * Resolves a proxied call to an extension code through the @AIExtension annotation on the target's
 * interface method. It then asks ExtensionMetadataHelper, with that code and the call arguments,
 * for a before, after, exception or replace implementation. A found implementation is run
 * reflectively on a fresh instance of its class by matching the configured method name. Each hook
 * does nothing when the lookup returns null.
 */
package com.ai.bmg.engine.aspect;

import com.ai.abc.util.ReflectRequestUtils;
import com.ai.bmg.common.extension.annotation.AIExtension;
import com.ai.bmg.common.extension.bean.ExtensionInterface;
import com.ai.bmg.engine.executer.ExtensionMetadataHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.lang.ClassUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginInterceptorImpl implements AroundMethodInterceptorExt {
	private static final Logger log = LoggerFactory.getLogger(PluginInterceptorImpl.class);

	@Override
	public void beforeInterceptor(Object instance, String methodName, Object[] args) throws Exception {
		log.info("doBefore --> 代理方法为: " + methodName + ",参数为: " + Arrays.toString(args));
		// When no annotated interface method matches the name, the extension code passed to the
		// lookup is the empty string.
		ExtensionInterface extensionInterface = ExtensionMetadataHelper.getBeforeAOPInfo(getExtensionCode(getInterfaceMethod(instance, methodName)), args);
		if (null != extensionInterface) {
			log.info(String.format("doBefore --> 代理方法为: %s; 调用前方法类: %s; 调用前方法: %s", methodName, extensionInterface.getImplClass(), extensionInterface.getMethodName()));
			executeInterfaceMethod(extensionInterface, args);
		}

	}

	@Override
	public void afterInterceptor(Object instance, String methodName, Object[] args) throws Exception {
		log.info("doAfter  --> 代理方法为: " + methodName + ",参数为: " + Arrays.toString(args));
		// For @AIExtension methods the handler has already prepended a non-null return value, so
		// the extension receives it as its first argument.
		ExtensionInterface extensionInterface = ExtensionMetadataHelper.getAfterAOPInfo(getExtensionCode(getInterfaceMethod(instance, methodName)), args);
		if (null != extensionInterface) {
			log.info(String.format("doAfter --> 代理方法为: %s; 调用后方法类: %s; 调用后方法: %s", methodName, extensionInterface.getImplClass(), extensionInterface.getMethodName()));
			executeInterfaceMethod(extensionInterface, args);
		}
	}

	@Override
	public void exceptionInterceptor(Object instance, String methodName, Object[] args) throws Exception {
		// For @AIExtension methods the arguments arrive with the exception first, prepended by the
		// handler.
		ExtensionInterface extensionInterface = ExtensionMetadataHelper.getExceptionAOPInfo(getExtensionCode(getInterfaceMethod(instance, methodName)), args);
		if (null != extensionInterface) {
			log.info(String.format("doException --> 代理方法为: %s; 调用后方法类: %s; 调用后方法: %s", methodName, extensionInterface.getImplClass(), extensionInterface.getMethodName()));
			executeInterfaceMethod(extensionInterface, args);
		}
	}

	@Override
	public Object replaceInterceptor(Object instance, Method method, Object[] args) throws Exception {
		log.info("doReplace--> 代理方法为: " + method.getName() + ",参数为: " + Arrays.toString(args));
		// Looks the replacement up again rather than reusing the handler's result, so a replaced
		// call performs the metadata lookup twice.
		ExtensionInterface extensionInterface = this.existReplaceInterceptor(instance, method, args);
		if (null != extensionInterface) {
			log.info(String.format("doReplace --> 代理方法为: %s; 替换方法类: %s; 替换方法: %s", method.getName(), extensionInterface.getImplClass(), extensionInterface.getMethodName()));
			return executeInterfaceMethod(extensionInterface, args);
		}

		return null;
	}

	@Override
	public ExtensionInterface existReplaceInterceptor(Object instance, Method method, Object[] args) throws Exception {
		return ExtensionMetadataHelper.getReplaceAOPInfo(getExtensionCode(getInterfaceMethod(instance, method.getName())), args);
	}

	private Object getInterfaceInstance(Class interfaceClass)
			throws IllegalAccessException, InstantiationException {
		// Needs an accessible no-arg constructor; a new instance is created for every extension
		// execution.
		return interfaceClass.newInstance();
	}

	private Object executeInterfaceMethod(ExtensionInterface extensionInterface, Object[] args) throws InstantiationException, IllegalAccessException, InvocationTargetException {
		// Throws NullPointerException when the implementation class declares no method with the
		// configured name. Only the first declared method with that name is used.
		return executeInterfaceMethod(getInterfaceInstance(extensionInterface.getImplClass()), extensionInterface.getImplClass(), Objects.requireNonNull(getInterfaceMethod(extensionInterface.getImplClass(), extensionInterface.getMethodName())), args);
	}

	private Object executeInterfaceMethod(Object instance, Class originalClass, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
		// Passes the resolved method's name and parameter types along with the arguments.
		return ReflectRequestUtils.cacheExecute(instance, originalClass, method.getName(), args, method.getParameterTypes());
	}

	private String getExtensionCode(Method method) {
		if (null == method) {
			return "";
		}
		AIExtension aiExtension = method.getAnnotation(AIExtension.class);
		// Cannot be null here, because getInterfaceMethod returns only methods that carry
		// @AIExtension.
		return aiExtension.code();
	}

	private Method getInterfaceMethod(Object instance, String methodName) {
		// Searches every interface of the target class, superinterfaces and those of superclasses
		// included. It matches by name only, so overloads share the first annotated match.
		for (Object interfaceClass : ClassUtils.getAllInterfaces(instance.getClass())) {
			for (Method method: ((Class) interfaceClass).getDeclaredMethods()) {
				if (method.getName().equals(methodName) && null != method.getAnnotation(AIExtension.class)) {
					return method;
				}
			}
		}
		return null;
	}

	private Method getInterfaceMethod(Class interfaceClass, String methodName) {
		// Declared methods only, so methods inherited by the implementation class are never found.
		for (Method method: interfaceClass.getDeclaredMethods()) {
			if (method.getName().equals(methodName)) {
				return method;
			}
		}
		return null;
	}

	private String getInterfaceName(Object instance) throws ClassNotFoundException {
		String interfaceName = "";
		// The loop overwrites on each interface, so the last direct interface wins; with none the
		// result stays empty.
		for (Class clazz: instance.getClass().getInterfaces()) {
			interfaceName = clazz.getName();
		}
		return interfaceName;
	}
}
