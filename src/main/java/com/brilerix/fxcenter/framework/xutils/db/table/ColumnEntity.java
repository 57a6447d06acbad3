package com.brilerix.fxcenter.framework.xutils.db.table;

import com.brilerix.fxcenter.framework.xutils.db.annotation.Column;

import java.lang.reflect.Field;

/**
 * A field of an entity class stored in a column, under the column's name.
 */
public final class ColumnEntity {
    private final String name;

    /**
     * Only the annotation's name is kept; entityType and field are not read here.
     */
    public ColumnEntity(Class<?> entityType, Field field, Column column) {
        this.name = column.name();
    }

    public String getName() {
        return name;
    }
}
