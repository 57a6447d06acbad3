/*
 * Builds the body of an HTTP request that is produced through RequestBuilder. The constructor
 * copies selected entries from the caller's map into the inherited jhJson and adds the current SDK
 * user id, name and token. It then adds a signature and passes a decoded name to encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import java.util.HashMap;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://api.example/order/index")
public class SdkInfoRequest extends BaseRequest {

    public SdkInfoRequest(HashMap<String, String>  params) {
        // Runs during construction, so the body is already filled in when the object exists.
        buildJunSInfo(params);
    }

    /**
     * 构造SDK的统一请求参数
     */
    private void buildJunSInfo(HashMap<String, String> params) {
        try {

            // Each line copies one map entry under a decoded JSON name. A missing key gives null,
            // and org.json's put removes that name, so absent entries are left out.
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            // User identity comes from SDKData at construction time, not from the map.
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            // The signature covers two map values plus the user id and name, so those inputs must
            // be known before it is computed.
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), buildSign(
                    params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})),
                    params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})),
                    SDKData.getSdkUserId(), SDKData.getSdkUserName()));

            // Called last, after every field including the signature has been put.
            encryptGInfo(DecryptUtil.decode(new byte[]{}, new byte[]{}));

        } catch (JSONException e) {
            // A JSONException stops the filling and is only logged, so later fields are not added.
            e.printStackTrace();
        }
    }
}
