/*
 * Builds the body of a query request to the endpoint named in the HttpRequest annotation, which
 * RequestBuilder turns into an HTTP call. The constructor fills the inherited jhJson with the
 * current user's token, id and name, the current MPay order, and a signature over user id and
 * order. It then calls encryptGInfo with a fixed key, so all of these SDKData values must be set
 * before the object is created.
 */
package com.brilerix.fxcenter.core.http.params;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;
import com.brilerix.fxcenter.pack.BaseRequest;
import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.brilerix.fxcenter.pack.RequestBuilder;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://api.example/search/index")
public class MPayQueryParam extends BaseRequest {

  public MPayQueryParam() {

    buildJunSInfo();

  }

  /**
   * Any JSONException is printed and swallowed, which leaves jhJson holding only the fields added
   * before the failing put.
   */
  private void buildJunSInfo() {
    try {
      jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}),
          SDKData.getSdkUserToken());
      jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}),
          SDKData.getSdkUserId());
      jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}),
          SDKData.getSdkUserName());
      jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}),
          SDKData.getCurrentMPayOrder());
      jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}),
          buildSign(SDKData.getSdkUserId(), SDKData.getCurrentMPayOrder()));
      encryptGInfo(DecryptUtil.decode(new byte[]{}, new byte[]{}));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Appends partner id, GID, refer package, the host app's version name, a fixed string, the
   * current Unix time in seconds, the app key and then each param in order. It returns the
   * lowercased MD5 string of that text, so two calls in different seconds give different results.
   */
  private String querySign(String... params) {
    StringBuilder sb = new StringBuilder();
    sb.append(SDKData.getSdkPartnerID());
    sb.append(SDKData.getSdkGID());
    sb.append(SDKData.getSdkReferPkg());
    sb.append(
        AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));
    sb.append(DecryptUtil.decode(new byte[]{}, new byte[]{}));
    sb.append(String.valueOf(System.currentTimeMillis() / 1000));
    sb.append(SDKData.getSdkAppKey());
    for (String tmp : params) {
      sb.append(tmp);
    }
    return EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase();
  }
}
