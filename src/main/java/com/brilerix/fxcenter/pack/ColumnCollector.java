/*
 * Collects the persistable columns of a class by reflection. getColumns creates an ordered map,
 * and collectColumns fills it by scanning the declared fields of the class, then of each
 * superclass in turn. A field is skipped if it is static or transient, has no Column annotation,
 * or has a type with no registered converter.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.common.util.LogUtil;
import com.brilerix.fxcenter.framework.xutils.db.annotation.Column;
import com.brilerix.fxcenter.framework.xutils.db.converter.ColumnConverterFactory;
import com.brilerix.fxcenter.framework.xutils.db.table.ColumnEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class ColumnCollector {

    /**
     * Synchronized on the class object, so only one caller collects at a time. Each call returns a
     * new map in insertion order, with subclass columns placed before superclass columns.
     */
    public synchronized static LinkedHashMap<String, ColumnEntity> getColumns(Class<?> clazz) {
        LinkedHashMap<String, ColumnEntity> entityMap = new LinkedHashMap<String, ColumnEntity>();
        collectColumns(clazz, entityMap);
        return entityMap;
    }

    // Walks the class hierarchy up to Object; a subclass column wins over a same-named one in a superclass.
    public static void collectColumns(Class<?> clazz, HashMap<String, ColumnEntity> entityMap) {
        try {
            // This is where the recursion stops. A null class, such as the superclass of an
            // interface, instead fails inside the try and is only logged.
            if (Object.class.equals(clazz)) {
                return;
            }

            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                int modify = field.getModifiers();
                if (Modifier.isStatic(modify) || Modifier.isTransient(modify)) {
                    continue;
                }

                Column column = field.getAnnotation(Column.class);
                if (column != null && ColumnConverterFactory.isSupportColumnConverter(field.getType())) {
                    ColumnEntity entity = new ColumnEntity(clazz, field, column);
                    if (!entityMap.containsKey(entity.getName())) {
                        entityMap.put(entity.getName(), entity);
                    }
                }
            }

            collectColumns(clazz.getSuperclass(), entityMap);
        } catch (Throwable e) {
            // Any failure, including one from ColumnEntity, is logged and ends the walk at this
            // level. Columns already added stay in the map, and superclasses above this level are
            // never scanned.
            LogUtil.e(e.getMessage(), e);
        }
    }

}
