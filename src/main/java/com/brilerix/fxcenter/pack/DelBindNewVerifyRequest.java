/*
 * Fills the request body for the URL in its HttpRequest annotation. The constructor puts the
 * mobile, code and token arguments, the stored SDK user name and token, and a signature into
 * jhJson, then calls encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://ucenter.gamesdk.example/delbind/newverify")
public class DelBindNewVerifyRequest extends BaseRequest {

    public DelBindNewVerifyRequest(String mobile, String code, String token) {
        buildJunSInfo(mobile, code, token);
    }

    private void buildJunSInfo(String mobile, String code, String token) {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), mobile);
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), code);
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), token);
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), SDKData.getSdkUserToken());
            // Only the user name, the code and the token argument feed buildSign, so the mobile
            // and the stored SDK token are sent unsigned.
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), buildSign(SDKData.getSdkUserName(),code,token));
            encryptGInfo(DecryptUtil.decode(new byte[]{},new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
