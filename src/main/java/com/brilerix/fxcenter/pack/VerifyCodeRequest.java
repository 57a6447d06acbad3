/*
 * Builds the body of a verification-code request. It combines the current session's user name, id
 * and token from SDKData with the given phone number and code type under decoded keys in the
 * inherited jhJson. It then adds a signature and calls encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(
        url = "https://ucenter.sample.example/vcode/index",
        builder = RequestBuilder.class
)
public class VerifyCodeRequest extends BaseRequest {

    public VerifyCodeRequest(String phone, String type) {
        buildJunSInfo(phone, type);
    }

    private void buildJunSInfo(String mobile, String type) {
        try {
            // The session fields are read from SDKData when the request is built, not passed in by
            // the caller.
            jhJson.put(
                    DecryptUtil.decode(new byte[] {}, new byte[] {}),
                    SDKData.getSdkUserName()
            );
            jhJson.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), SDKData.getSdkUserId());
            jhJson.put(
                    DecryptUtil.decode(new byte[] {}, new byte[] {}),
                    SDKData.getSdkUserToken()
            );
            jhJson.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), mobile);
            jhJson.put(
                    DecryptUtil.decode(new byte[] {}, new byte[] {}),
                    type
            );
            // The signature covers the user name, user id and type, read again from SDKData, but
            // not the phone number.
            jhJson.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), buildSign(SDKData.getSdkUserName(), SDKData.getSdkUserId(), type));
            // This runs last, after every field is in jhJson. A JSONException is caught and
            // printed, so the constructor never throws and may leave jhJson partly filled.
            encryptGInfo(DecryptUtil.decode(new byte[] {}, new byte[] {}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
