/*
 * Describes one subscriber method: its declaring target class, its event type taken from the first
 * parameter, and its delivery mode. equals and hashCode use only the composed name built from the
 * target class, method name and event type. Two entries for the same method therefore count as
 * equal even if their modes differ.
 */
package com.brilerix.fxcenter.framework.xbus;

import com.brilerix.fxcenter.pack.DecryptUtil;

import java.lang.reflect.Method;

public class MethodInfo {
    public final Class<?> targetType;
    public final Class<?> eventType;
    public final Method method;
    public final Bus.EventMode mode;
    public final String name;

    public MethodInfo(Method method, Class<?> targetType,
                      Bus.EventMode mode) {
        this.method = method;
        this.targetType = targetType;
        // The method needs at least one parameter; a method with none throws
        // ArrayIndexOutOfBoundsException here.
        this.eventType = method.getParameterTypes()[0];
        this.mode = mode;
        this.name = targetType.getName() + DecryptUtil.decode(new byte []{}, new byte []{}) + method.getName() + DecryptUtil.decode(new byte []{}, new byte []{}) + eventType.getName() + DecryptUtil.decode(new byte []{}, new byte []{});
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MethodInfo that = (MethodInfo) o;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
