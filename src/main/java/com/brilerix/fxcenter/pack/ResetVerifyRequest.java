/*
 * Fills the request body for the URL in its HttpRequest annotation. The constructor puts the
 * mobile, the code, the stored SDK user token and a signature over the mobile and code into
 * jhJson, then calls encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://ucenter.gamesdk.example/reset/verify")
public class ResetVerifyRequest extends BaseRequest {

    public ResetVerifyRequest(String mobile, String code) {
        buildJunSInfo(mobile, code);
    }

    private void buildJunSInfo(String mobile, String code) {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), mobile);
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), code);
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), buildSign(mobile, code));
            encryptGInfo(DecryptUtil.decode(new byte[]{},new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
