package com.brilerix.fxcenter.framework.xutils.common.task;

/**
 * A bounded pool of poolSize threads, first in first out when fifo (org.xutils's).
 */
public class PriorityExecutor extends org.xutils.common.task.PriorityExecutor {

    /**
     * Both arguments go to org.xutils unchanged; this class adds no behaviour.
     */
    public PriorityExecutor(int poolSize, boolean fifo) {
        super(poolSize, fifo);
    }
}
