package com.basic.hook.experiment;

/**
 * Experimented method hook interface
 */
public interface ExperimentHookInterface {
    /**
     * Implemented at runtime by a proxy that runs one experiment group's method.
     */
    void hookExperiment();
}
