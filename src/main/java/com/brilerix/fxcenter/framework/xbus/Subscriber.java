/*
 * Binds a MethodInfo to a concrete target instance and copies its type, mode and name fields for
 * direct access. invoke calls the method reflectively on that target, and accepts decides whether
 * an event class can be delivered to it.
 */
package com.brilerix.fxcenter.framework.xbus;

import com.brilerix.fxcenter.pack.DecryptUtil;

import java.lang.reflect.InvocationTargetException;

public class Subscriber {
    public final Class<?> targetType;
    public final Class<?> eventType;
    public final MethodInfo info;
    private final Object target;
    public final Bus.EventMode mode;
    public final String name;

    public Subscriber(MethodInfo info, Object target) {
        this.info = info;
        this.target = target;
        this.eventType = info.eventType;
        this.targetType = info.targetType;
        this.mode = info.mode;
        this.name = info.name;
    }

    /**
     * The method's own exceptions come out as InvocationTargetException. The result is whatever
     * the method returns, or null for a void method.
     */
    public Object invoke(Object event) throws InvocationTargetException, IllegalAccessException {
        return info.method.invoke(target, event);
    }

    @Override
    public String toString() {
        return targetType.getSimpleName() + DecryptUtil.decode(new byte []{}, new byte []{}) + info.method.getName() + DecryptUtil.decode(new byte []{}, new byte []{}) + eventType.getSimpleName() + DecryptUtil.decode(new byte []{}, new byte []{}) + info.mode.name();
    }

    /**
     * Subtypes are accepted: a subscriber whose event type is Object accepts a String, but one
     * whose event type is String does not accept an Object.
     */
    public boolean accepts(Class<?> eventType) {
        return this.eventType.isAssignableFrom(eventType);
    }
}
