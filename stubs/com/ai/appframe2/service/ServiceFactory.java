// Stand-in for AppFrame2's ServiceFactory (host framework): hands lookups to the IServiceInvoke class named by SERVICE_INVOKE_CLASS in the host's settings.
package com.ai.appframe2.service;

import com.ai.appframe2.common.AIConfigManager;
import com.ai.appframe2.complex.service.interfaces.IServiceInvoke;

public class ServiceFactory {

    private static IServiceInvoke serviceInvoke;

    private static synchronized IServiceInvoke getServiceInvoke() {
        if (serviceInvoke == null) {
            try {
                serviceInvoke = (IServiceInvoke) Class.forName(AIConfigManager.getConfigItem("SERVICE_INVOKE_CLASS"))
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("SERVICE_INVOKE_CLASS cannot be created", e);
            }
        }
        return serviceInvoke;
    }

    public static Object getService(String serviceId) {
        return getServiceInvoke().getService(serviceId);
    }
}
