/*
 * Separate lookup type over ISampleSV that adds no methods.
 */
package com.ai.bmg.sample.interfaces;

public interface ISelfManagedSampleSV extends ISampleSV {
}
