package com.brilerix.fxcenter.framework.xutils.http.request;

import java.io.IOException;
import java.io.InputStream;

/**
 * A request on its way: org.xutils's, as the fork's parsers and loaders see it.
 */
public class UriRequest {
    private final org.xutils.http.request.UriRequest request;

    public UriRequest(org.xutils.http.request.UriRequest request) {
        this.request = request;
    }

    /**
     * The wrapped org.xutils request, for callers that need more than this wrapper exposes, such
     * as its cache key.
     */
    public org.xutils.http.request.UriRequest getOrigin() {
        return request;
    }

    public String getRequestUri() {
        return request.getRequestUri();
    }

    public void sendRequest() throws Throwable {
        request.sendRequest();
    }

    public InputStream getInputStream() throws IOException {
        return request.getInputStream();
    }
}
