/*
 * Runs the SDK's server login. Each loginToServer overload posts an event, sends a TokenRequest
 * through x.http(), and on reply stores the user fields in SDKData and reports the outcome on the
 * default Bus as an OLoginEv. A successful reply may carry HTML notices, which are shown in a
 * GameWebDialog before or instead of the success event. Every failure shows a tip to the user and
 * posts a fail event with code 101. Two static dialog fields let a later login dismiss a notice
 * that is still on screen.
 */
package com.brilerix.fxcenter.core.open;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.api.JHSdkApi;
import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.open.event.OLoginEv;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;
import com.brilerix.fxcenter.pack.DecryptUtil;
import com.brilerix.fxcenter.pack.GameWebDialog;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.brilerix.fxcenter.pack.ServerException;
import com.brilerix.fxcenter.pack.TokenRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenUtils {

  /**
   * Keeps the most recent first-notice dialog, so the next login can dismiss it if it is still
   * showing before replacing it.
   */
  private static GameWebDialog loginNoticeDialog = null;
  private static GameWebDialog loginNoticeDialog2 = null;

  /**
   * The short overloads pass null for the missing arguments. Only those that take an
   * OLoginCallBack also hand the response to a caller.
   */
  public static void loginToServer(String isDev) {
    loginToServer(isDev, null);
  }

  public static void loginToServer(String isDev, String ext) {
    loginToServer(null, null, isDev, ext);
  }

  public static void loginToServer(String isDev, String ext, OLoginCallBack callBack) {
    loginToServer(null, null, isDev, ext, callBack);
  }

  /**
   * Posts one event before the request and another once a reply arrives. Both event callbacks are
   * empty, so their outcome never changes the login flow.
   */
  public static void loginToServer(String filterChannel,
      String rolelevel, String isDev, String ext) {
    JHSdkApi.getInstance()
        .sdkEventPost(JHSdkImpl.getCurrentActivity(),
            DecryptUtil.decode(new byte[]{}, new byte[]{}), "",
            new JHCallback() {
              @Override
              public void onSuccess(String retJson) {
              }

              @Override
              public void onFail(int retcode, String retJson) {
              }
            });

    TokenRequest qReq = new TokenRequest(filterChannel, rolelevel, isDev, ext);
    x.http().post(qReq, new Callback.CommonCallback<JHResponse>() {
      @Override
      public void onSuccess(JHResponse result) {
        JHSdkApi.getInstance()
            .sdkEventPost(JHSdkImpl.getCurrentActivity(),
                DecryptUtil.decode(new byte[]{}, new byte[]{}), "",
                new JHCallback() {
                  @Override
                  public void onSuccess(String retJson) {

                  }

                  @Override
                  public void onFail(int retcode, String retJson) {
                  }
                });
        dealReqSuccess(result);
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        // A ServerException shows the server's own message, and any other error shows a fixed tip.
        // In both cases dealReqFail then posts the fail event.
        if (ex instanceof ServerException) {
          ViewUtils
              .sdkShowTips(JHSdkImpl.getCurrentActivity(),
                  ((ServerException) ex).getServerMsg());
        } else {
          ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(),
              DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        dealReqFail(ex);
      }

      @Override
      public void onCancelled(Callback.CancelledException cex) {
      }

      @Override
      public void onFinished() {
      }
    });
  }

  /**
   * Follows the same flow as the four-argument version, and also calls callBack.onFinish on
   * success. On error callBack is not called, so the caller learns of the failure only through the
   * Bus.
   */
  public static void loginToServer(String filterChannel, String rolelevel,
      String isDev, String ext,
      OLoginCallBack callBack) {
    JHSdkApi.getInstance()
        .sdkEventPost(JHSdkImpl.getCurrentActivity(),
            DecryptUtil.decode(new byte[]{}, new byte[]{}), "",
            new JHCallback() {
              @Override
              public void onSuccess(String retJson) {
              }

              @Override
              public void onFail(int retcode, String retJson) {
              }
            });

    TokenRequest qReq = new TokenRequest(filterChannel, rolelevel, isDev, ext);
    x.http().post(qReq, new Callback.CommonCallback<JHResponse>() {
      @Override
      public void onSuccess(JHResponse result) {
        JHSdkApi.getInstance()
            .sdkEventPost(JHSdkImpl.getCurrentActivity(),
                DecryptUtil.decode(new byte[]{}, new byte[]{}), "",
                new JHCallback() {
                  @Override
                  public void onSuccess(String retJson) {

                  }

                  @Override
                  public void onFail(int retcode, String retJson) {
                  }
                });
        dealReqSuccess(result);
        // Runs after dealReqSuccess, so SDKData already holds the new user. result.toString()
        // rebuilds state, data and msg as a JSON string.
        callBack.onFinish(result.toString());
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof ServerException) {
          ViewUtils
              .sdkShowTips(JHSdkImpl.getCurrentActivity(),
                  ((ServerException) ex).getServerMsg());
        } else {
          ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(),
              DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        dealReqFail(ex);
      }

      @Override
      public void onCancelled(Callback.CancelledException cex) {
      }

      @Override
      public void onFinished() {
      }
    });
  }

  /**
   * Returns a fixed string when any of the three values is null or empty. Otherwise it returns a
   * JSON object with the three values under fixed keys, plus a fourth key set to 1. It returns
   * null only if a put throws.
   */
  private static String toOpenUser(String userId, String userName,
      String userToken) {
    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName) || TextUtils
        .isEmpty(userToken)) {
      return DecryptUtil.decode(new byte[]{}, new byte[]{});
    }
    try {
      final JSONObject retJson = new JSONObject();
      retJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), userId);
      retJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), userName);
      retJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), userToken);
      retJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), 1);
      return retJson.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Always uses code 101. The message is the server's for a ServerException, otherwise the
   * exception's own message, which Throwable allows to be null.
   */
  private static void dealReqFail(Throwable ex) {
    if (ex instanceof ServerException) {
      Bus.getDefault()
          .post(OLoginEv.getFail(101,
              ((ServerException) ex).getServerMsg()));
    } else {
      Bus.getDefault()
          .post(OLoginEv.getFail(101, ex.getMessage()));
    }
  }

  /**
   * A reply whose data is empty or equals a fixed string counts as a failure. Otherwise the three
   * user fields are required, because getString throws when a key is missing. Any exception here,
   * including malformed JSON, becomes a fail event with code 101.
   */
  private static void dealReqSuccess(JHResponse result) {
    try {
      if (TextUtils.isEmpty(result.data) || result.data
          .equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
        Bus.getDefault().post(OLoginEv.getFail(101,
            DecryptUtil.decode(new byte[]{}, new byte[]{})));
        return;
      }
      JSONObject respJson = new JSONObject(result.data);
      String userId = respJson
          .getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
      String userName = respJson
          .getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
      String userToken = respJson
          .getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
      // SDKData's pUserId is updated only when this key is present and non-empty, so an earlier
      // value survives a reply without it.
      if (!respJson.optString(DecryptUtil.decode(new byte[]{}, new byte[]{})).equals("")) {
        SDKData.setpUserId(
            respJson.optString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
      }
      // The user fields are saved before any notice is shown, so they are already in place while
      // the success event waits for a dialog to close.
      SDKData.setSdkUserId(userId);
      SDKData.setSdkUserName(userName);
      SDKData.setSdkUserToken(userToken);
      dealNotice(respJson, userId, userName, userToken);
    } catch (Exception e) {
      e.printStackTrace();
      Bus.getDefault().post(OLoginEv
          .getFail(101,
              DecryptUtil.decode(new byte[]{}, new byte[]{})));
    }
  }

  /**
   * Looks for HTML under two keys in order, shows the first non-empty one in a dialog, and
   * returns. Only the first dialog's close listener calls dealCallback. If neither key holds HTML,
   * dealCallback runs at once.
   */
  private static void dealNotice(JSONObject respJson,
      String userId, String userName, String userToken) {
    String html;
    try {
      if (respJson.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
        html = respJson.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(html)) {
          if (loginNoticeDialog != null && loginNoticeDialog
              .isShowing()) {
            loginNoticeDialog.dismiss();
          }
          // The old reference is dropped even when it was not showing, so the field only ever
          // tracks the newest dialog.
          loginNoticeDialog = null;
          loginNoticeDialog = new GameWebDialog(
              JHSdkImpl.getCurrentActivity(),
              html, new GameWebDialog.OnFinishListener() {
            @Override
            public void onFinish() {
              dealCallback(userId, userName, userToken);
            }
          });
          loginNoticeDialog.show();
          return;
        }
      }
    } catch (JSONException e) {
      // A JSONException on the first key falls through to the second check instead of ending the
      // method.
      e.printStackTrace();
    }
    try {
      if (respJson.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
        html = respJson.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(html)) {
          if (loginNoticeDialog2 != null && loginNoticeDialog2
              .isShowing()) {
            loginNoticeDialog2.dismiss();
          }
          loginNoticeDialog2 = null;
          loginNoticeDialog2 = new GameWebDialog(
              JHSdkImpl.getCurrentActivity(), html, new GameWebDialog.OnFinishListener() {
            @Override
            public void onFinish() {
            }
          });
          loginNoticeDialog2.show();
          return;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    dealCallback(userId, userName, userToken);
  }

  /**
   * The success event carries the JSON from toOpenUser, or its fixed fallback string when any
   * field is empty.
   */
  private static void dealCallback(String userId, String userName, String userToken) {
    String openUser = toOpenUser(userId, userName, userToken);
    Bus.getDefault().post(OLoginEv.getSucc(openUser));
  }

  public interface OLoginCallBack {

    void onFinish(String result);
  }

}
