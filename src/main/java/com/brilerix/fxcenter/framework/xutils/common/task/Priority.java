/*
 * A task priority enum holding just one constant, DEFAULT.
 */
package com.brilerix.fxcenter.framework.xutils.common.task;

public enum Priority {
    DEFAULT
}
