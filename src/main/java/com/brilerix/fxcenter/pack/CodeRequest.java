/*
 * Fills the body of the request sent to the URL in the annotation, built by RequestBuilder. The
 * constructor puts the code, the key and a signature computed from both into the shared jhJson
 * object under decoded key names, then passes another decoded name to encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://ucenter.example/login/index", builder = RequestBuilder.class)
public class CodeRequest extends BaseRequest{
    public CodeRequest(String code, String key) {
        buildJunSInfo(code, key);
    }

    private void buildJunSInfo(String code, String key) {
        try {
            jhJson.put(DecryptUtil.decode(new byte[]{},
                    new byte[]{}), code);
            jhJson.put(DecryptUtil.decode(new byte[]{},
                    new byte[]{}), key);
            // The signature is computed from the same two arguments after both are stored, and it
            // goes into the body alongside them.
            String sign = buildSign(code, key);
            jhJson.put(DecryptUtil.decode(new byte[]{},
                    new byte[]{}), sign);
            encryptGInfo(DecryptUtil.decode(new byte[]{},
                    new byte[]{}));
        } catch (JSONException e) {
            // A JSONException is printed and then swallowed, so the constructor still returns, and
            // the body may be only partly filled.
            e.printStackTrace();
        }
    }

}
