package com.brilerix.fxcenter.framework.xutils.http;

/**
 * A request's uri, parameters and options (org.xutils's). A subclass annotated with the fork's
 * {@code @HttpRequest} gets its uri, parameters and sign from the builder named there when it is
 * sent through {@code x.http()}. As in org.xutils, every non-transient field of a subclass is
 * sent as a parameter too.
 */
public class RequestParams extends org.xutils.http.RequestParams {

    public RequestParams() {
        super();
    }

    public RequestParams(String uri) {
        super(uri);
    }
}
