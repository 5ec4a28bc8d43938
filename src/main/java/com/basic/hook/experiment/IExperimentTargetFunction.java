/*
 * Declares one no-argument method, hookExperimentInterface, for implementers to provide.
 */
package com.basic.hook.experiment;

public interface IExperimentTargetFunction {
    /**
     * hook experiment interface
     */
    void hookExperimentInterface();
}
