package com.brilerix.fxcenter.pack;

import android.net.Uri;
import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;
import com.brilerix.fxcenter.framework.xutils.http.app.ParamsBuilder;

/**
 * The builder every request names. The uri is the request's url; with the system property
 * {@code fxcenter.server} set (e.g. http://127.0.0.1:8080), its scheme and host are replaced by
 * that server and the path is kept. A request carries its own info and sign (BaseRequest), so
 * nothing is added to its parameters here.
 */
public class RequestBuilder implements ParamsBuilder {

    public static final String SERVER_PROPERTY = "fxcenter.server";

    @Override
    public String buildUri(RequestParams params, HttpRequest httpRequest) {
        // Read on every request, so setting the property at run time redirects later requests too.
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return httpRequest.url();
        }
        return server + Uri.parse(httpRequest.url()).getPath(); // "" for DeviceInfoRequest's url
    }

    @Override
    public void buildParams(RequestParams params) {
    }

    @Override
    public void buildSign(RequestParams params) {
    }
}
