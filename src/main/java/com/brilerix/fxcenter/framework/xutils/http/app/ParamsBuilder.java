package com.brilerix.fxcenter.framework.xutils.http.app;

import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

/**
 * Named by {@code @HttpRequest(builder)}: run in this order before a request is sent.
 */
public interface ParamsBuilder {

    String buildUri(RequestParams params, HttpRequest httpRequest) throws Throwable;

    void buildParams(RequestParams params) throws Throwable;

    /**
     * Runs last, after buildParams, so the sign can cover every parameter already added.
     */
    void buildSign(RequestParams params) throws Throwable;
}
