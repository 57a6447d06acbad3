package com.brilerix.fxcenter.framework.xutils.http.app;

import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * Named by {@code @HttpResponse(parser)}: checkResponse when the server has answered, then parse
 * with the body as text; both run off the main thread, and what they throw goes to onError.
 */
public interface ResponseParser {

    void checkResponse(UriRequest request) throws Throwable;

    /**
     * result is the body as text; a throw here reaches onError, as from checkResponse.
     */
    Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
