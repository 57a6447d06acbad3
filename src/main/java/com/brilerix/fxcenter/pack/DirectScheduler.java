/*
 * Scheduler that runs each posted task synchronously on the calling thread, with no queuing.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.scheduler.Scheduler;

/**
 * 在调用线程中直接执行任务的调度器
 */

public class DirectScheduler implements Scheduler {

    public Bus bus;

    public DirectScheduler(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void post(Runnable runnable) {
        // Exceptions thrown by the task propagate straight to the caller.
        runnable.run();
    }

}
