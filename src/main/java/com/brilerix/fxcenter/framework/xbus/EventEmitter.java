/*
 * A Runnable that delivers one event to one Subscriber, so a Bus can run the delivery on whichever
 * thread fits the subscriber's mode. run calls the subscriber reflectively and catches any
 * exception, logging it only when debug is set. With debug on, each delivery is also logged
 * verbosely with the name of the current thread.
 */
package com.brilerix.fxcenter.framework.xbus;

import android.util.Log;

import com.brilerix.fxcenter.pack.DecryptUtil;

public class EventEmitter implements Runnable {
    private static final String logTag = Bus.TAG;

    private final Bus bus;
    private final Object event;
    private final Subscriber subscriber;
    private final Bus.EventMode mode;
    private final boolean debug;

    public EventEmitter(Bus bus, Object event, Subscriber subscriber, boolean debug) {
        this.bus = bus;
        this.event = event;
        this.subscriber = subscriber;
        this.mode = subscriber.mode;
        this.debug = debug;
    }

    @Override
    public void run() {
        try {
            if (debug) {
                Log.v(logTag, DecryptUtil.decode(new byte []{}, new byte []{}) + event + DecryptUtil.decode(new byte []{}, new byte []{}) + subscriber + DecryptUtil.decode(new byte []{}, new byte []{}) + Thread.currentThread().getName());
            }
            // Exceptions thrown by the subscriber arrive wrapped in InvocationTargetException and
            // are caught below, so one failing subscriber does not break the thread that runs this
            // task.
            subscriber.invoke(event);
        } catch (Exception e) {
            if (debug) {
                Log.e(logTag, DecryptUtil.decode(new byte []{}, new byte []{}) + event + DecryptUtil.decode(new byte []{}, new byte []{}) + subscriber + DecryptUtil.decode(new byte []{}, new byte []{}) + e, e);
            }
        }
    }

    @Override
    public String toString() {
        return DecryptUtil.decode(new byte []{}, new byte []{}) + event + DecryptUtil.decode(new byte []{}, new byte []{}) + subscriber + DecryptUtil.decode(new byte []{}, new byte []{});
    }
}
