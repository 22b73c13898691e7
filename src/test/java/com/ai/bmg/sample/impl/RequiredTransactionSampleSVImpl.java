/*
 * Sample service that is self-managed but requires a transaction; tests expect its calls to run
 * inside one.
 */
package com.ai.bmg.sample.impl;

import com.ai.appframe2.complex.service.interfaces.ISelfManagedServiceWithRequiredTransaction;
import com.ai.bmg.sample.interfaces.IRequiredTransactionSampleSV;

public class RequiredTransactionSampleSVImpl extends SampleSVImpl implements IRequiredTransactionSampleSV, ISelfManagedServiceWithRequiredTransaction {
}
