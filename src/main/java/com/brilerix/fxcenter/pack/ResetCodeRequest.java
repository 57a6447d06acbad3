/*
 * Fills the request body for the URL in its HttpRequest annotation. The constructor puts the
 * mobile value, the stored SDK user token and a signature into jhJson, then calls encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://ucenter.gamesdk.example/reset/code")
public class ResetCodeRequest extends BaseRequest {


    public ResetCodeRequest(String mobile) {
        buildJunSInfo(mobile);


    }

    private void buildJunSInfo(String mobile) {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), mobile);
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), SDKData.getSdkUserToken());
            // The signature covers only the mobile value, not the token.
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), buildSign(mobile));
            encryptGInfo(DecryptUtil.decode(new byte[]{},new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
