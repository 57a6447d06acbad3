package com.brilerix.fxcenter.framework.xutils.http.annotation;

import com.brilerix.fxcenter.framework.xutils.http.app.ParamsBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a RequestParams subclass: where the request goes and which builder makes its uri and parameters.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequest {

    /**
     * buildUri receives this annotation, so the builder reads url here and returns the uri
     * actually requested.
     */
    String url();

    Class<? extends ParamsBuilder> builder();
}
