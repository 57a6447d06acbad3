/*
 * Builds the body of a registration request from a phone number and verification code. The
 * constructor puts both values under decoded keys in the inherited jhJson, adds a signature
 * computed from the same two values, then calls encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(
        url = "https://ucenter.sample.example/reg/index",
        builder = RequestBuilder.class
)
public class RegisterRequest extends BaseRequest {

    public RegisterRequest(String phone, String verifyCode) {
        buildJunSInfo(phone, verifyCode);
    }

    private void buildJunSInfo(String mobile, String credential) {
        try {
            jhJson.put(
                    DecryptUtil.decode(new byte[] {}, new byte[] {}),
                    mobile
            );
            jhJson.put(
                    DecryptUtil.decode(new byte[] {}, new byte[] {}),
                    credential
            );
            // The signature covers the same two values, in the same order, that were just stored.
            jhJson.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), buildSign(mobile, credential));
            // This runs last, after every field is in jhJson. A JSONException is caught and
            // printed, so the constructor never throws and may leave jhJson partly filled.
            encryptGInfo(DecryptUtil.decode(new byte[] {}, new byte[] {}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
