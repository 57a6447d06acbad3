/*
 * Turns the raw body of an HTTP response into a JHResponse, decrypting it first when needed and
 * raising exceptions for server error states. checkResponse records the request's host in a field,
 * and parse reads that field, so checkResponse must run for a request before parse handles that
 * request's body.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.xutils.http.app.ResponseParser;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.Objects;

import org.json.JSONObject;

/**
 * ResponseParser 在回调前的实现类
 */

public class JHResponseParser implements ResponseParser {
    public String host;

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
        URL url = new URL(request.getRequestUri());
        host = url.getHost();
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        JHResponse response = new JHResponse();
        // Only bodies from hosts other than the decoded one are decrypted: decryptDInfo gets the
        // host, a second decoded value, and the body with every occurrence of a decoded substring
        // removed.
        if (!Objects.equals(host, DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            result = JHEncrypt.decryptDInfo(host, DecryptUtil.decode(new byte[]{}, new byte[]{}), result.replace(DecryptUtil.decode(new byte[]{}, new byte[]{}), ""));
        }
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result);

        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            response.state = jsonObject.getInt(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        if (jsonObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            String data = jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            // An empty value or either of two decoded values leaves response.data unset.
            if (!TextUtils.isEmpty(data) && !data.equals(DecryptUtil.decode(new byte[]{}, new byte[]{})) && !data.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                response.data = data;
            }
        }
        if (jsonObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            response.msg = jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        // State 2 throws SessionExpiredException and state 0 throws ServerException, each carrying
        // the response; any other state, e.g. 1, is returned normally.
        if (response.state == 2) {
            throw new SessionExpiredException(response);
        }
        if (response.state == 0) {
            throw new ServerException(response);
        }
        return response;
    }
}
