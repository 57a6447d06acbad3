/*
 * Adapts an Android Handler to the bus Scheduler interface: each posted task is queued on that
 * handler and later runs on the thread of its Looper.
 */
package com.brilerix.fxcenter.pack;

import android.os.Handler;

import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.scheduler.Scheduler;

public class HandlerScheduler implements Scheduler{

    public Bus bus;
    public Handler handler;

    public HandlerScheduler(Bus bus, Handler handler) {

        this.bus = bus;
        this.handler = handler;
    }

    @Override
    public void post(Runnable task) {

        handler.post(task);
    }
}
