package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * The open platform's login (OpenUtils.loginToServer): the SDK user's token with the open
 * platform's channel filter, role level, dev flag and extra data.
 */
@HttpRequest(url = "https://ucenter.example/open/token", builder = RequestBuilder.class)
public class TokenRequest extends BaseRequest {

    public TokenRequest(String filterChannel, String roleLevel, String isDev, String ext) {
        try {
            // User id and token are read from SDKData at construction, so the request carries that
            // moment's session.
            jhJson.put("user_id", SDKData.getSdkUserId());
            jhJson.put("token", SDKData.getSdkUserToken());
            jhJson.put("filter_channel", filterChannel);
            jhJson.put("role_level", roleLevel);
            jhJson.put("is_dev", isDev);
            jhJson.put("ext", ext);
            jhJson.put("sign", buildSign(SDKData.getSdkUserId(), SDKData.getSdkUserToken()));
            // Runs last, after every field including sign is in jhJson.
            encryptGInfo("info");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
