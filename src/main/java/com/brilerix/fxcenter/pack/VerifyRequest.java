/*
 * Builds a mobile verify request holding the phone number, the SMS code and a sign computed from
 * both, then passes the JSON to encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://api.example/mobile/verify", builder = RequestBuilder.class)
public class VerifyRequest extends BaseRequest
{
    public VerifyRequest(final String phone, String smsCode) {
        buildJunSInfo(phone, smsCode);
    }

    private void buildJunSInfo(final String phone, final String smsCode) {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), phone);
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), smsCode);
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), buildSign(phone, smsCode));
            encryptGInfo(DecryptUtil.decode(new byte[]{}, new byte[]{}));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
