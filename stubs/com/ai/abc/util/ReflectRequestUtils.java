// Stand-in for AsiaInfo's ABC ReflectRequestUtils: invokes a method found by name and parameter types, lookups cached.
package com.ai.abc.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.ClassUtils;

public class ReflectRequestUtils {

    private static final Map<String, Method> METHODS = new ConcurrentHashMap<String, Method>();

    /**
     * 调用方法：按参数类型依次取出args中与之相符的参数（后置、异常插件收到的是结果或异常加原参数）
     */
    public static Object cacheExecute(Object instance, Class clazz, String methodName, Object[] args, Class[] parameterTypes)
            throws InvocationTargetException, IllegalAccessException {
        String key = clazz.getName() + "#" + methodName + Arrays.toString(parameterTypes);
        Method method = METHODS.get(key);
        if (method == null) {
            try {
                method = clazz.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(key + " not found", e);
            }
            METHODS.put(key, method);
        }
        List<Object> fitting = new ArrayList<Object>();
        int next = 0;
        for (Class type : parameterTypes) {
            Class boxed = ClassUtils.primitiveToWrapper(type);
            while (next < args.length && args[next] != null && !boxed.isInstance(args[next])) {
                next++;
            }
            fitting.add(next < args.length ? args[next++] : null);
        }
        return method.invoke(instance, fitting.toArray());
    }
}
