/*
 * Runs the SDK login flow. It picks between a quick-login account dialog for the last saved user
 * and the full login dialog, turns a server reply into a UserRecord, stores it through
 * UserRecordManager and SDKData, and reports the outcome on the Bus. start or startLogin must run
 * first, because they set the activity that the dialogs and most tips use. Replies enter through
 * handleLoginResponse, or through handleThrowable when the request failed. A successful payload
 * then goes through postLoginResult, which runs the notice, verification and pay-event handlers
 * before posting the result.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.scottyab.aescrypt.AESCrypt;
import com.brilerix.fxcenter.framework.utils.SPUtils;
import com.brilerix.fxcenter.framework.view.common.TipsDialog;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.FadeEnter.FadeEnter;
import com.brilerix.fxcenter.framework.view.dialog.FadeExit.FadeExit;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginController {

    /**
     * Request types that callers pass to handleLoginResponse and handleThrowable. Each one picks
     * which dialog gets closed, which ad event fires and whether a failure falls back to the login
     * dialog or posts an error.
     */
    public static final int TYPE_LOGIN = 1; //登录
    public static final int TYPE_PHONE_LOGIN = 2; //手机登录
    public static final int TYPE_REGISTER = 3; //注册
    public static final int TYPE_REGISTER_LOGIN = 4; //注册登录

    /**
     * Each dialog field holds at most one instance. The show methods dismiss the previous one
     * before creating a new one, and the dismiss helpers set the field to null afterwards.
     */
    public AccountHost loginDialog;
    public CodeWaitDialog accountDialog;
    public GameWebDialog noticeDialog;
    public UserRecord user;
    /**
     * This flag is static, so all controller instances share it. When it is true, results and
     * errors are posted as OwnLoginResult; otherwise they are posted as ActionResult.
     * postLoginResult, postError and notifyCancelled clear it.
     */
    public static boolean isLoginFlow;
    public Activity activity;

    /**
     * Cached users are imported first so that getLastLogin can see them. After a logout the full
     * login dialog is always shown. Otherwise the last user gets the quick account dialog, with
     * the login dialog as the fallback when no user exists.
     */
    public void start(Activity context) {
        this.activity = context;
        isLoginFlow = false;
        loadCachedUsers();
        if (SDKData.isIsDoLogout()) {
            showLoginDialog();
        } else {
            UserRecord recent = UserRecordManager.getLastLogin();
            if (recent != null) {
                showAccountDialog(recent);
            } else {
                showLoginDialog();
            }
        }
    }

    /**
     * Unlike start, this marks the flow for OwnLoginResult delivery and goes straight to the full
     * login dialog. It skips the cached-user import.
     */
    public void startLogin(Activity context) {
        this.activity = context;
        isLoginFlow = true;
        showLoginDialog();
    }

    /**
     * A record that lacks an id, a name or a password cannot be used for quick login, so it falls
     * back to the full dialog. Confirming the account dialog opens the login dialog but leaves
     * accountDialog in place.
     */
    public final void showAccountDialog(UserRecord record) {
        if (TextUtils.isEmpty(record.getUserId()) || TextUtils.isEmpty(record.getUserName()) || TextUtils.isEmpty(record.getPassword())) {
            showLoginDialog();
            return;
        }
        dismissAccountDialog();
        accountDialog = new CodeWaitDialog(activity, LoginController.this, record, new CodeWaitDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                showLoginDialogOf(LoginController.this);
            }
        });
        accountDialog.showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .dimEnabled(true)
                .show();
    }

    public final void showLoginDialog() {
        dismissLoginDialog();
        loginDialog = new AccountHost(activity, LoginController.this);
        loginDialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    /**
     * Static bridge that the anonymous listeners use to reach the instance.
     */
    public static void showLoginDialogOf(LoginController controller) {
        controller.showLoginDialog();
    }

    /**
     * The tip is queued through runOnUiThread on JHSdkImpl's activity, so it may appear after the
     * dialog switch below has run. A ServerException shows the server's own message; any other
     * throwable shows a fixed message. Only TYPE_LOGIN changes dialogs, and no result is posted
     * for any type.
     */
    public void handleThrowable(int requestType, Throwable t) {
        JHSdkImpl.getActivity()
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (t instanceof ServerException) {
                            ViewUtils.sdkShowTips(getActivity(LoginController.this), ((ServerException) t).getServerMsg());
                        } else {
                            ViewUtils.sdkShowTips(getActivity(LoginController.this), DecryptUtil.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
        if (requestType == TYPE_LOGIN) { //登录失败
            dismissAccountDialog();
            showLoginDialog();
        }
    }

    /**
     * Uses a null password, so the record gets a password only when TYPE_REGISTER_LOGIN receives
     * one in the payload.
     */
    public void handleResponse(int requestType, JHResponse resp) {
        handleLoginResponse(requestType, resp, null);
    }

    public void handleLoginResponse(int requestType, JHResponse resp, String password) {
        try {
            String data = resp.data;
            // State 0 counts as failure. A plain login silently swaps back to the login dialog and
            // posts nothing; every other type posts error 101 with the server message.
            if (resp.state == 0) {
                if (requestType == TYPE_LOGIN) { //登录失败
                    dismissAccountDialog();
                    showLoginDialog();
                } else {
                    postError(101, resp.msg);
                }
                return;
            }

            // If data is not a JSON object, the catch below handles it. getString throws when the
            // id, name or token key is missing, so those three are required, while phone and the
            // register flag are optional.
            JSONObject payload = new JSONObject(data);

            String userId = payload.getString(DecryptUtil.decode(new byte[]{(byte) 0xB3, (byte) 0x2C, (byte) 0x2C}, new byte[]{}));
            String userName = payload.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            String token = payload.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            String phone = null;
            if (payload.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                phone = payload.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            }
            // The flag defaults to true and is read only for TYPE_REGISTER_LOGIN. It becomes false
            // when the field is present and differs from the decoded constant.
            boolean register = true;
            if (payload.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                register = DecryptUtil.decode(new byte[]{}, new byte[]{}).equals(payload.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            }

            UserRecord record = new UserRecord();
            record.setUserId(userId);
            record.setUserName(userName);
            record.setToken(token);
            record.setPhone(phone);
            // The phone is passed to SDKData only when it is non-empty, so an empty phone in the
            // reply leaves SDKData's phone untouched.
            SDKData.setSdkUserId(record.getUserId());
            SDKData.setSdkUserName(record.getUserName());
            SDKData.setSdkUserToken(record.getToken());
            if (!TextUtils.isEmpty(record.getPhone())) {
                SDKData.setSdkUserPhone(record.getPhone());
            }
            // Each case fires one ad event and closes the dialog that started the request: the
            // account dialog for TYPE_LOGIN, the login dialog for the others. Any other
            // requestType skips all of this, but the record is still saved and the result is still
            // posted.
            switch (requestType) {
                case TYPE_LOGIN: //登录行为记录
                    JHAds.getInstance().onEvLogin(activity, String.valueOf(1), userId);
                    // The caller's password is stored only when one was supplied, so a login
                    // without one saves a record that start later sends to the login dialog.
                    if (!TextUtils.isEmpty(password)) {
                        record.setPassword(password);
                    }
                    dismissAccountDialog();
                    break;
                case TYPE_PHONE_LOGIN: //手机登录记录
                    JHAds.getInstance().onEvLogin(activity, String.valueOf(2), userId);
                    if (!TextUtils.isEmpty(password)) {
                        record.setPassword(password);
                    }
                    dismissLoginDialog();
                    break;
                case TYPE_REGISTER: //注册行为记录
                    JHAds.getInstance().onEvRegister(activity, String.valueOf(3), DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    if (!TextUtils.isEmpty(password)) {
                        record.setPassword(password);
                    }
                    dismissLoginDialog();
                    break;
                // The register flag picks the ad event, and the login path reports itself as type
                // 2, the same as phone login. The password comes from the payload, not from the
                // caller's argument.
                case TYPE_REGISTER_LOGIN: //登录注册行为记录
                    if (register) {
                        //注册
                        JHAds.getInstance().onEvRegister(activity, String.valueOf(4), DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    } else {
                        JHAds.getInstance().onEvLogin(activity, String.valueOf(2), userId);
                    }
                    if (payload.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                        String issuedPassword = payload.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                        if (!TextUtils.isEmpty(issuedPassword)) {
                            record.setPassword(issuedPassword);
                        }
                    }
                    dismissLoginDialog();
                    break;
            }
            //保存数据并记录最后一次登录记录
            UserRecordManager.saveRecord(record);
            // setLastLogin follows saveRecord, so the next start offers this user in the quick
            // account dialog.
            UserRecordManager.setLastLogin(record);
            // This must be set before postLoginResult, because that method serializes this.user.
            this.user = record;
            // A missing flag leaves the bind prompt hidden. The prompt shows only when the value
            // is exactly 1.
            if (payload.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                SDKData.setBindShow(payload.getInt(DecryptUtil.decode(new byte[]{}, new byte[]{})) == 1);
            } else {
                SDKData.setBindShow(false);
            }
            postLoginResult(payload);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as bad JSON or a missing required key, gets the same handling as
            // a state-0 reply: plain login returns to the login dialog, and other types post 102
            // with the exception text appended to a fixed prefix.
            if (requestType == TYPE_LOGIN) {
                //登录异常
                dismissAccountDialog();
                showLoginDialog();
            } else {
                postError(102, DecryptUtil.decode(new byte[]{}, new byte[]{}) + e.toString());
            }
        }
    }

    /**
     * The adult flag is stored first. A non-integer value makes getInt throw, which skips the
     * verification check entirely. The verify field is compared against two decoded values; any
     * other value opens no dialog.
     */
    public final void handleVerify(JSONObject payload) {
        try {
            if (payload.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                int isAdult = payload.getInt(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                SDKData.setSdkUserIsAdult(isAdult);
            }
            if (payload.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                String verify = payload.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                if (verify.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                    SDKData.setSdkUserIsVerify(false);
                    // The first variant opens the dialog with true and only shows the returned
                    // message.
                    IdVerifyDialog.show(activity, true, new IdVerifyDialog.IdVerifyListener() {
                        @Override
                        public void onResult(boolean isAdult, String msg) {
                            ViewUtils.sdkShowTips(getActivity(LoginController.this), msg);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else if (verify.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                    SDKData.setSdkUserIsVerify(false);
                    // The second variant opens the dialog with false. A non-adult result shows a
                    // confirm tip whose button posts an empty ExitInfo on the Bus.
                    IdVerifyDialog.show(activity, false, new IdVerifyDialog.IdVerifyListener() {
                        @Override
                        public void onResult(boolean isAdult, String msg) {
                            if (isAdult) {
                                ViewUtils.sdkShowTips(getActivity(LoginController.this), msg);
                            } else {
                                ViewUtils.showTipsConfirm(getActivity(LoginController.this), msg, new TipsDialog.TipsConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        Bus.getDefault().post(ExitInfo.createEmpty());
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void postLoginResultOf(LoginController controller, JSONObject payload) {
        controller.postLoginResult(payload);
    }

    /**
     * The notice dialogs open before the verification dialog, so both can appear for the same
     * login. Clearing the logout flag here means the next start offers quick login again.
     */
    public final void postLoginResult(JSONObject payload) {
        handleNotice(payload);
        handleVerify(payload);
        handlePayEvents(payload);
        String resultText = UserRecordManager.toLoginJson(user);
        if (isLoginFlow) {
            OwnLoginResult result = OwnLoginResult.createFromText(resultText);
            Bus.getDefault().post(result);
        } else {
            ActionResult result = ActionResult.createFromText(resultText);
            Bus.getDefault().post(result);
        }
        isLoginFlow = false;
        SDKData.setIsDoLogout(false);
    }

    /**
     * Fires one onEvPay for each string in the array, each with the same type and amount values,
     * using JHSdkImpl's activity rather than the field. An empty array fires nothing, and a JSON
     * error drops the remaining events without a tip.
     */
    public final void handlePayEvents(JSONObject payload) {
        if (payload.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            String amountTest = DecryptUtil.decode(new byte[]{}, new byte[]{});
            String payType = DecryptUtil.decode(new byte[]{}, new byte[]{});
            try {
                JSONArray array = payload.getJSONArray(DecryptUtil.decode(new byte[]{(byte) 0xEF, (byte) 0x26, (byte) 0x24, (byte) 0x1C, (byte) 0x19, (byte) 0x66, (byte) 0xC6, (byte) 0x2E, (byte) 0xFB, (byte) 0x20}, new byte[]{}));
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        String s = array.getString(i);
                        JHAds.getInstance().onEvPay(JHSdkImpl.getActivity(), payType, amountTest, s);
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Each of the two optional fields opens a GameWebDialog. When both are present, the second
     * dismissDialog call closes the first dialog, so only the second one stays open.
     */
    public final void handleNotice(JSONObject payload) {
        try {
            if (payload.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                String notice = payload.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(notice)) {
                    dismissNoticeDialog();
                    noticeDialog = new GameWebDialog(activity, notice, new GameWebDialog.OnFinishListener() {
                        @Override
                        public void onFinish() {
                        }
                    });
                    noticeDialog.show();
                }
            }
            if (payload.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                String agreement = payload.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(agreement)) {
                    dismissNoticeDialog();
                    noticeDialog = new GameWebDialog(activity, agreement, new GameWebDialog.OnFinishListener() {
                        @Override
                        public void onFinish() {
                        }
                    });
                    noticeDialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an encrypted JSON array from SPUtils and decrypts it. The import is skipped when the
     * result is empty or equals a decoded sentinel, which includes a decryption failure, because
     * decrypt returns an empty string then.
     */
    public void loadCachedUsers() {
        String userJson = decrypt(SPUtils.getInstance(DecryptUtil.decode(new byte[]{}, new byte[]{})).getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        if (!TextUtils.isEmpty(userJson) && !userJson.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            try {
                JSONArray usersArr = new JSONArray(userJson);
                UserRecord info = new UserRecord();
                // Each entry is saved and then marked as the last login, so with three entries the
                // third becomes the user that start offers. An empty password is stored as an
                // empty string, and the token is replaced with the current time in milliseconds.
                for (int i = 0; i < usersArr.length(); i++) {
                    info.setUserId(usersArr.getJSONObject(i).getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                    info.setUserName(usersArr.getJSONObject(i).getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                    if (!TextUtils.isEmpty(usersArr.getJSONObject(i).getString(DecryptUtil.decode(new byte[]{}, new byte[]{})))) {
                        info.setPassword(usersArr.getJSONObject(i).getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                    } else {
                        info.setPassword("");
                    }
                    info.setToken(String.valueOf(System.currentTimeMillis()));
                    UserRecordManager.saveRecord(info);
                    UserRecordManager.setLastLogin(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts code 103 through the same isLoginFlow choice as postError. Only the login dialog is
     * closed; the account and notice dialogs are left as they are.
     */
    public void notifyCancelled() {
        if (isLoginFlow) {
            Bus.getDefault().post(OwnLoginResult.create(103, DecryptUtil.decode(new byte[]{}, new byte[]{})));
        } else {
            Bus.getDefault().post(ActionResult.create(103, DecryptUtil.decode(new byte[]{}, new byte[]{})));
        }
        isLoginFlow = false;
        dismissLoginDialog();
    }

    /**
     * The context is not used. The method only posts a ready StateEvent.
     */
    public void showFloatBall(Activity context) {
        Bus.getDefault().post(StateEvent.ready());
    }

    /**
     * After this the activity is null, so start or startLogin must run again before any dialog can
     * be shown.
     */
    public void release() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
        this.activity = null;
        if (accountDialog != null && accountDialog.isShowing()) {
            accountDialog.dismiss();
        }
        accountDialog = null;
        dismissNoticeDialog();
    }

    /**
     * Calling this when nothing is showing only sets the field to null, so callers can use it
     * without checking first.
     */
    public final void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
    }

    public final void dismissAccountDialog() {
        if (accountDialog != null && accountDialog.isShowing()) {
            accountDialog.dismiss();
        }
        accountDialog = null;
    }

    private void dismissNoticeDialog() {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        noticeDialog = null;
    }

    /**
     * Static accessor used by the anonymous listeners. It returns null after release.
     */
    public static Activity getActivity(LoginController controller) {
        return controller.activity;
    }

    /**
     * Empty input returns an empty string without calling AES. A decryption failure also returns
     * an empty string, so callers see the same value for no data and bad data.
     */
    public static String decrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String str = "";
        try {
            // the key is stored reversed
            str = AESCrypt.decrypt(new StringBuffer(DecryptUtil.decode(new byte[]{}, new byte[]{})).reverse().toString(), text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Empty input returns an empty string, but a failure returns null. This differs from decrypt,
     * which returns an empty string on failure.
     */
    public static String encrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String str = null;
        try {
            // the key is stored reversed
            str = AESCrypt.encrypt(new StringBuffer(DecryptUtil.decode(new byte[]{}, new byte[]{})).reverse().toString(), text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The result is posted before the tip, and no dialog is closed here. An empty message is
     * replaced by a fixed text, so the user always sees a tip.
     */
    public final void postError(int code, String msg) {
        if (isLoginFlow) {
            Bus.getDefault().post(OwnLoginResult.create(code, msg));
        } else {
            Bus.getDefault().post(ActionResult.create(code, msg));
        }
        isLoginFlow = false;
        if (TextUtils.isEmpty(msg)) {
            ViewUtils.sdkShowTips(activity, DecryptUtil.decode(new byte[]{}, new byte[]{}));
        } else {
            ViewUtils.sdkShowTips(activity, msg);
        }
    }
}
