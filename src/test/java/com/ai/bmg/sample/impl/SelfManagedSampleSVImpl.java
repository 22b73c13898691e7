/*
 * Self-managed sample service; tests expect its calls to run without a transaction.
 */
package com.ai.bmg.sample.impl;

import com.ai.appframe2.complex.service.interfaces.ISelfManagedService;
import com.ai.bmg.sample.interfaces.ISelfManagedSampleSV;

public class SelfManagedSampleSVImpl extends SampleSVImpl implements ISelfManagedSampleSV, ISelfManagedService {
}
