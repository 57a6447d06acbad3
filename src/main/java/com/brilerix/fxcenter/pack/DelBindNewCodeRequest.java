/*
 * Fills the request body for the URL in its HttpRequest annotation, which RequestBuilder builds.
 * The constructor puts the stored SDK user name and token, the mobile value and a signature into
 * jhJson, then calls encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://ucenter.gamesdk.example/delbind/newcode")
public class DelBindNewCodeRequest extends BaseRequest {


    public DelBindNewCodeRequest(String mobile) {
        buildJunSInfo(mobile);
    }

    private void buildJunSInfo(String mobile) {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), mobile);
            // The signature comes from the user name and mobile only, so the token is sent but not
            // signed.
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), buildSign(SDKData.getSdkUserName(),mobile));
            encryptGInfo(DecryptUtil.decode(new byte[]{},new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
