// Stand-in for AppFrame2's ISelfManagedService (host framework): marks a service that manages its own transaction.
package com.ai.appframe2.complex.service.interfaces;

public interface ISelfManagedService {
}
