/*
 * Builds the body of a code request: the constructor puts the SDK user name, the token and a
 * signature built from the user name into jhJson, then calls encryptGInfo. If a JSONException
 * occurs, it is only printed, which can leave the body partly filled.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://ucenter.example/delbind/code")
public class DelBindCodeRequest extends BaseRequest {

    public DelBindCodeRequest() {
        buildJunSInfo();
    }



    private void buildJunSInfo() {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserName()));
            encryptGInfo(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }





}
