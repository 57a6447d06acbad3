/*
 * Fills the request body for the URL in its HttpRequest annotation. The constructor puts the
 * mobile value and a signature over it into jhJson, then calls encryptGInfo, and no stored SDK
 * user data is sent.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://ucenter.gamesdk.example/mobile/code")
public class MobileCodeRequest extends BaseRequest {



    public MobileCodeRequest(String mobile) {
        buildJunSInfo(mobile);
    }

    private void buildJunSInfo(String mobile) {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), mobile);
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), buildSign(mobile));
            encryptGInfo(DecryptUtil.decode(new byte[]{},new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
