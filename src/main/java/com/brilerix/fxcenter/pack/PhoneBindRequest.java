/*
 * Builds the POST that asks for a verification code to be sent to a phone, with its address set by
 * the HttpRequest annotation and its assembly done by RequestBuilder.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(
        builder = RequestBuilder.class,
        url = "https://login.example/bind/code")
public class PhoneBindRequest extends BaseRequest {

    public PhoneBindRequest(String phone) {
        buildJunSInfo(phone);
    }

    private void buildJunSInfo(String phone) {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), phone);
            // The sign is computed from the user name and phone and added before encryptGInfo
            // runs; a JSONException is printed and swallowed, leaving the request with whatever
            // fields were already put.
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserName(), phone));
            encryptGInfo(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
