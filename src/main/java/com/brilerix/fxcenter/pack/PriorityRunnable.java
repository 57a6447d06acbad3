/*
 * Wraps a Runnable with a priority and falls back to Priority.DEFAULT when null is passed, and run
 * simply delegates. sequence is the only mutable field: it starts at 0 and the constructor does
 * not set it.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.common.task.Priority;

public class PriorityRunnable implements Runnable {
    public final Priority priority;
    public final Runnable runnable;
    public long sequence;

    public PriorityRunnable(Priority priority, Runnable runnable) {
        this.priority = priority == null ? Priority.DEFAULT: priority;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }
}
