package com.brilerix.fxcenter.framework.xbus.annotation;

import com.brilerix.fxcenter.framework.xbus.Bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public one-parameter method as a receiver of the events whose type fits its parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusReceiver {
    /**
     * Receivers that name no mode run on the main thread.
     */
    Bus.EventMode mode() default Bus.EventMode.Main;
}
