// Stand-in for AppFrame2's IServiceInvoke (host framework): the service invoker that ServiceFactory uses.
package com.ai.appframe2.complex.service.interfaces;

public interface IServiceInvoke {

    Object getService(String serviceId);
}
