/*
 * Wraps a target: a class with the Class object itself as receiver, or an instance with its
 * runtime class. newInstance and method search the declared members for the first whose parameter
 * types accept the arguments and call it. Each returns a new wrapper around the result so calls
 * chain, and get() gives the wrapped object back.
 */
package com.brilerix.fxcenter.framework.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Builds objects and calls methods by reflection, reaching non-public classes and members too.
 * A failure is thrown as a RuntimeException.
 */
public final class ReflectUtils {
    /**
     * type is where members are searched; object is the receiver passed to invoke.
     */
    private final Class<?> type;
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return reflect(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static ReflectUtils reflect(Class<?> clazz) {
        // The receiver is the Class object itself, which invoke ignores for static methods. An
        // instance method called on this wrapper fails, because the receiver is not an instance of
        // the class.
        return new ReflectUtils(clazz, clazz);
    }

    public static ReflectUtils reflect(Object object) {
        // A null object is wrapped with Object as its type and null as its receiver.
        return new ReflectUtils(object == null ? Object.class : object.getClass(), object);
    }

    /** Builds a new object of the type with the constructor that takes the args. */
    public ReflectUtils newInstance(Object... args) {
        // Takes the first constructor, in getDeclaredConstructors order, whose parameters accept
        // the arguments. When two overloads both accept them, that unspecified order decides which
        // one runs.
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (fits(constructor.getParameterTypes(), args)) {
                try {
                    constructor.setAccessible(true);
                    return reflect(constructor.newInstance(args));
                } catch (InvocationTargetException e) {
                    // Unwraps the cause, so the caller sees the exception the constructor itself
                    // threw.
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException("no constructor of " + type.getName() + " takes these arguments");
    }

    /** Calls the named method that takes the args (on the class for a static one); wraps its result. */
    public ReflectUtils method(String name, Object... args) {
        // Walks up through the superclasses so inherited methods are found too. The subclass is
        // searched first, so its override is used ahead of the parent's method.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
                    try {
                        m.setAccessible(true);
                        Object result = m.invoke(object, args);
                        // A void method returns this same wrapper, so chaining continues on the
                        // same target. Any other result is wrapped, and a null result wraps as
                        // Object.
                        return m.getReturnType() == void.class ? this : reflect(result);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        throw new RuntimeException("no method " + name + " of " + type.getName() + " takes these arguments");
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private static boolean fits(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            // A null argument fits any non-primitive parameter. A non-null one must be an instance
            // of the parameter type, with primitives compared through their box. There is no
            // widening, so an int parameter accepts Integer 5 but not Long 5L.
            if (args[i] == null ? params[i].isPrimitive() : !box(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == char.class) return Character.class;
        if (type == short.class) return Short.class;
        // byte is the only primitive parameter type left at this point.
        return Byte.class;
    }
}
