/*
 * Builds the request body for a bind verification call. The constructor fills the inherited jhJson
 * object with the phone number, the code, the SDK user name and token and a signature, then passes
 * it to encryptGInfo. The class annotation ties the request to its URL and to RequestBuilder.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://account.example/bind/verify")
public class BindVerifyRequest extends BaseRequest {

    public BindVerifyRequest(String phoneNum, String code) {
        super();
        buildJunSInfo(phoneNum, code);
    }

    private void buildJunSInfo(String phoneNum, String code) {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), phoneNum);
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), code);
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());

            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserName(), code));
            // Runs only after every put has succeeded, so the encryption step sees the complete
            // object. A JSONException from any earlier put skips the remaining puts and this step,
            // and only prints the trace.
            encryptGInfo(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
