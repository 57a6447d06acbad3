/*
 * Each call builds a new JHLog; nothing is cached or shared.
 */
package com.brilerix.fxcenter.framework.log;

public final class LogFactory {
    private LogFactory() {
    }

    public static JHLog getLog(String tag, boolean enabled) {
        return new JHLog(tag, enabled);
    }
}
