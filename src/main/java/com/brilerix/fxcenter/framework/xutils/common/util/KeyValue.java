package com.brilerix.fxcenter.framework.xutils.common.util;

/**
 * A parameter: public final key and value (org.xutils's).
 */
public class KeyValue extends org.xutils.common.util.KeyValue {

    /**
     * Passed to org.xutils as is; this subclass adds no fields.
     */
    public KeyValue(String key, Object value) {
        super(key, value);
    }
}
