package com.brilerix.fxcenter.framework.xbus.scheduler;

/**
 * Runs a bus delivery on the thread that it stands for.
 */
public interface Scheduler {
    /**
     * The bus calls this once per matching receiver per event, after releasing its lock.
     */
    void post(Runnable runnable);
}
