/*
 * Fills the request body for the URL in its HttpRequest annotation. The constructor puts the
 * stored SDK user name and user id into jhJson, copies seven values out of the given map under
 * decoded keys, and calls infoNotEncrypt. No signature is added and encryptGInfo is not called.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import java.util.HashMap;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://plog.gamesdk.example/expendlog/index")
public class ExpendLogRequest extends BaseRequest {


    public ExpendLogRequest(HashMap<String, String> map) {
        buildJunSInfo(map);
    }

    private void buildJunSInfo(HashMap<String, String> params) {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}), SDKData.getSdkUserId());
            // params.get returns null for a missing key, and org.json's put with a null value
            // removes the mapping, so absent entries are left out of the body. A null map throws a
            // NullPointerException, which is not caught here.
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}),params.get(DecryptUtil.decode(new byte[]{},new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}),params.get(DecryptUtil.decode(new byte[]{},new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}),params.get(DecryptUtil.decode(new byte[]{},new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}),params.get(DecryptUtil.decode(new byte[]{},new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}),params.get(DecryptUtil.decode(new byte[]{},new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}),params.get(DecryptUtil.decode(new byte[]{},new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{},new byte[]{}),params.get(DecryptUtil.decode(new byte[]{},new byte[]{})));
            infoNotEncrypt();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



}
