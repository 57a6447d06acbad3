/*
 * HTTP request for the float-window settings. Its constructor fills the body from SDKData at
 * construction time: the SDK user name, id and token, plus a signature over name and id from
 * buildSign. It then calls encryptGInfo. A JSONException is logged, leaving the fields put before
 * it.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * Binds the endpoint and the builder class that assembles this request.
 */
@HttpRequest(url = "https://ucenter.example/floatwin/index", builder = RequestBuilder.class)
public class FloatWindowRequest extends BaseRequest {


    public FloatWindowRequest() {
        buildJunSInfo();
    }


    private void buildJunSInfo() {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserName(), SDKData.getSdkUserId()));
            encryptGInfo(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
