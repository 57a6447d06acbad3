/*
 * Bus scheduler that hands each posted task to a cached thread pool, which reuses idle threads and
 * creates new ones on demand, so tasks may run concurrently and in any order.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.scheduler.Scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 线程池调度器
 */
public class ThreadPoolScheduler implements Scheduler {

    public Bus bus;
    public Executor executor;

    public ThreadPoolScheduler(Bus bus) {
        this.bus = bus;
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
