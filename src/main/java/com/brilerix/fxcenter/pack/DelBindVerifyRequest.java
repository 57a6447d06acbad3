/*
 * Fills the request body for the URL in its HttpRequest annotation. The constructor puts the code,
 * the stored SDK user name and token, and a signature over the user name and code into jhJson,
 * then calls encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://ucenter.gamesdk.example/delbind/verify")
public class DelBindVerifyRequest extends BaseRequest {

    public DelBindVerifyRequest(String code) {
        buildJunSInfo(code);
    }

    private void buildJunSInfo(String code) {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), code);
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), buildSign(SDKData.getSdkUserName(),code));
            encryptGInfo(DecryptUtil.decode(new byte[]{},new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
