// Stand-in for AppFrame2's ISelfManagedServiceWithRequiredTransaction (host framework): a self-managed service that still needs a transaction.
package com.ai.appframe2.complex.service.interfaces;

public interface ISelfManagedServiceWithRequiredTransaction {
}
