/*
 * Logs an error message with its throwable through org.xutils's LogUtil.
 */
package com.brilerix.fxcenter.framework.xutils.common.util;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String msg, Throwable ex) {
        org.xutils.common.util.LogUtil.e(msg, ex);
    }
}
