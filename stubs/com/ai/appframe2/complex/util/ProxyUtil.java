// Stand-in for AppFrame2's ProxyUtil (host framework): JDK dynamic proxies.
package com.ai.appframe2.complex.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class ProxyUtil {

    public static Object getProxyObject(ClassLoader loader, Class[] interfaces, InvocationHandler handler) {
        return Proxy.newProxyInstance(loader, interfaces, handler);
    }
}
