package com.brilerix.fxcenter.framework.xutils.db.converter;

/**
 * Static helpers only; the private constructor keeps it from being instantiated.
 */
public final class ColumnConverterFactory {

    private ColumnConverterFactory() {
    }

    /** Whether a field of this type can be stored in a column (the types org.xutils converts). */
    public static boolean isSupportColumnConverter(Class columnType) {
        return org.xutils.db.converter.ColumnConverterFactory.isSupportColumnConverter(columnType);
    }
}
