package com.brilerix.fxcenter.framework.xutils.common;

/**
 * The fork's callback types: those of org.xutils (CommonCallback, CacheCallback, ProgressCallback,
 * Cancelable, CancelledException), so that a callback can be handed to it as it is.
 */
public interface Callback extends org.xutils.common.Callback {
}
