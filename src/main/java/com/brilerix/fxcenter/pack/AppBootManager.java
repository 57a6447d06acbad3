/*
 * Runs the app's startup sequence. start() guards against re-entry, shows a splash on the first
 * launch and posts the startup request. A failed request is retried, and a response is parsed from
 * lastResponse, either directly or through the splash dialog's finish listener. applyConfig copies
 * the server data into SDKData and the providers, and may open a game screen. Otherwise control
 * goes through the launch-mode, update-dialog and notice steps, and ends in finishBoot, which
 * calls the FinishListener. Failures are posted on the Bus as InitResult errors: 101 for request
 * or parse problems and 102 for config problems.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.api.JHGameActivity;
import com.brilerix.fxcenter.core.api.JHWebGameActivity;
import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBootManager {
    public static final int MAX_RETRIES = 2;          // 最大重试次数
    public static final int MIN_SPLASH_DURATION = 1500; // 启动页最短展示时长（ms）

    /**
     * Called once by finishBoot when the startup sequence ends. It is never called if applyConfig
     * opens the web game or any error is posted.
     */
    public interface FinishListener {
        void onFinish();
    }

    public Activity activity;
    public FinishListener finishListener;

    public SplashDialog splashDialog;

    // 重试计数器
    public int retryCount = 0;

    /**
     * Kept so the splash finish listener can parse a response that arrived while the splash was
     * still showing.
     */
    public JHResponse lastResponse;

    // 启动页开始显示的时间戳，用于评估最短展示时长
    public static long splashStartTime = 0;

    // 是否首次启动（仅首次启动时展示启动页）
    public static boolean firstLaunch = true;

    /**
     * Bound to the main looper, so retry and splash-dismiss callbacks run on the UI thread
     * whichever thread delivers the HTTP callback.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    // 防止重复启动
    public static       boolean booting = false;

    /**
     * The only method in this class that sets booting back to false. Nothing in this class calls
     * it with false, so a later start() returns early until outside code does.
     */
    public static synchronized void setBooting(boolean state) {
        booting = state;
    }

    // 启动APP
    public void start(Activity activity, FinishListener listener) {
        // The activity and listener are stored before the re-entry guard, so a repeated call
        // replaces them even though it starts nothing.
        this.activity = activity;
        this.finishListener = listener;

        // 防抖，不允许重复启动
        if (booting) return;
        booting = true;

        // 首次启动展示启动页
        if (firstLaunch) {
            showSplash();
        }
        // firstLaunch is static, so the splash is shown at most once per process, even across new
        // AppBootManager instances.
        firstLaunch = false;

        // 发起启动请求
        requestConfig();
    }

    // 发起请求
    public final void requestConfig() {
        // Each call builds a fresh request, so retries posted by onRequestError send a new request
        // rather than reusing the old one.
        StartupRequest request = new StartupRequest();
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse response) {
                AppBootManager.this.onResponse(response);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                AppBootManager.this.onRequestError(throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    // 响应处理
    public final void onResponse(JHResponse response) {
        JHSdkImpl.log.print(response.toString());
        // Stored before the splash check so that the SplashDialog finish listener can find it
        // later.
        lastResponse = response;

        // 启动页仍在显示
        if (isSplashEnabled() && splashDialog != null && splashDialog.isShowing()) {
            // When the splash is still up, this method does not parse. Parsing then goes on only
            // through the finish listener set in showSplash.
            long currentTime = System.currentTimeMillis();
            long splashShownMillis = currentTime - splashStartTime;
            if (splashShownMillis >  MIN_SPLASH_DURATION) {
                // 已经过了启动页展示的最短时间（1500ms） 直接关闭启动页 走下一步
                dismissSplash();
                return;
            } else {
                // 在启动页展示时间内，等待结束
                handler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                dismissSplash();
                            }
                        }, MIN_SPLASH_DURATION - splashShownMillis);
                return;
            }
        }
        // 没有显示启动页，直接走下一步
        parseResponse(lastResponse);
    }

    // 按JHResponse解析数据
    public final void parseResponse(JHResponse response) {
        try {
            // Empty data, or data equal to the decoded sentinel, counts as failure code 101 and
            // never reaches applyConfig.
            if (TextUtils.isEmpty(response.data) || response.data.equals(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
                Bus.getDefault().post(InitResult.fromError(101, DecryptUtil.decode(new byte[] {}, new byte[] {})));
                return;
            }
            // Malformed JSON throws here and ends in the catch with code 101. Code 102 is used
            // only once applyConfig runs.
            JSONObject json = new JSONObject(response.data);
            applyConfig(json);
        } catch (Exception e) {
            e.printStackTrace();
            Bus.getDefault().post(InitResult.fromError(101, DecryptUtil.decode(new byte[] {}, new byte[] {})));
        }
    }

    // 按data数据配置SDK状态
    public final void applyConfig(JSONObject json) {
        // Each key is optional and is read only when present. A present key with the wrong type
        // throws and aborts the rest with code 102.
        try {
            // 保存设备ID
            if (json.has(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
                String deviceid = json.getString(DecryptUtil.decode(new byte[] {}, new byte[] {}));
                if (TextUtils.isEmpty(deviceid)) {
                    // An empty server ID falls back to the locally derived MD5 device ID, so the
                    // provider always gets a non-empty value whenever the key is present.
                    DeviceIdProvider.getInstance().setDeviceId(DeviceIdProvider.getInstance().resolveMd5DeviceId()); // 服务端返回为空时使用本地设备ID
                } else {
                    DeviceIdProvider.getInstance().setDeviceId(deviceid);
                }
            }

            // 保存跑马灯提示
            if (json.has(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
                String userHorsePrompt = json.getString(DecryptUtil.decode(new byte[] {}, new byte[] {}));
                SDKData.setUserHorsePrompt(userHorsePrompt);
            }

            // 保存用户协议
            if (json.has(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
                String agreement = json.getString(DecryptUtil.decode(new byte[] {}, new byte[] {}));
                SDKData.setUserAgreement(agreement);
            }

            // 保存用户找回密码页
            if (json.has(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
                String findPassword = json.getString(DecryptUtil.decode(new byte[] {}, new byte[] {}));
                SDKData.setUserFindPwd(findPassword);
            }

            // 保存用户客服服务页
            if (json.has(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
                String kf = json.getString(DecryptUtil.decode(new byte[] {}, new byte[] {}));
                SDKData.setKf(kf);
            }

            // 保存XfcShow开关
            if (json.has(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
                // Only the integer 1 turns this on. Any other number stores false.
                boolean xfcShow = json.getInt(DecryptUtil.decode(new byte[] {}, new byte[] {})) == 1;
                SDKData.setXfcShow(xfcShow);
            }

            // 按配置打开游戏界面
            if (json.has(DecryptUtil.decode(new byte[] {}, new byte[] {})) && json.getInt(DecryptUtil.decode(new byte[] {}, new byte[] {})) == 1) {
                // This launch does not stop processing, so the web-game, update and notice steps
                // below still run after it.
                startGameActivity();
            }
            // 按配置打开网页游戏界面，并结束后续处理
            if (json.has(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
                // Both the URL and the open-mode key must be present. If the mode key is missing,
                // getInt throws and error 102 is posted after nothing has been started.
                String url = json.getString(DecryptUtil.decode(new byte[] {}, new byte[] {}));
                int openMode = json.getInt(DecryptUtil.decode(new byte[] {}, new byte[] {}));
                startWebGame(url, openMode);
                // Returning here skips the launch mode, update and notice steps and finishBoot, so
                // the FinishListener is not called on this path.
                return;
            }
            // 保存延迟支付设置
            applyLaunchMode(json);
            // 继续解析其他数据
            handleDialogAction(json);
        } catch (Exception e) {
            e.printStackTrace();
            Bus.getDefault().post(InitResult.fromError(102, DecryptUtil.decode(new byte[] {}, new byte[] {})));
        }
    }

    // 请求出错，尝试重试或放弃并报错
    public final void onRequestError(Throwable e) {
        // The retry counter is pre-incremented. With MAX_RETRIES = 2, the first failure retries
        // after 1000 ms and the second after 2000 ms. The third failure posts 101, so at most
        // three requests are made in total.
        if (e instanceof ServerException) {
            // 如果服务器返回了自身的错误信息，不需要尝试重新请求，直接报错
            Bus.getDefault().post(InitResult.fromError(101, ((ServerException) e).getServerMsg()));
        } else if (++retryCount <= MAX_RETRIES) { // 重试接口请求
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            requestConfig();
                        }
                    }, retryCount * 1000);
        } else {
            // 重试超过最大次数仍失败，报告错误
            Bus.getDefault().post(InitResult.fromError(101, e.getMessage()));
        }
    }

    /**
     * Nulling the field lets a later showSplash build a new dialog instead of reusing this one.
     */
    public void dismissSplash() {
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
        splashDialog = null;
    }

    /**
     * Needs the activity from start(), because the dialog is built with it.
     */
    public final void showSplash() {
        if (!isSplashEnabled()) {
            return;
        }
        // 创建启动页
        if (splashDialog == null) {
            splashDialog = new SplashDialog(activity, new SplashDialog.OnFinishListener() {
                @Override
                public void onFinish() {
                    if (lastResponse != null) {
                        //如果已经收到响应，直接继续解析
                        parseResponse(lastResponse);
                    }
                }
            });
        }
        // A failed show() is only logged. The start time below is still recorded, so onResponse's
        // timing treats the splash as shown.
        try {
            if (!splashDialog.isShowing()) {
                splashDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 记录展示时间
        splashStartTime = System.currentTimeMillis();
    }

    public final boolean isSplashEnabled() {
        if (SDKApplication.getPlatformConfig().getShowSplash().equals(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
            return true;
        } else {
            return false;
        }
    }

    public final void finishBoot() {
        // 启动流程结束
        SDKData.setSdkAppBoot(SDKData.getSdkAppBoot() + 1);
        if (SDKData.getSdkFirstActive()) {
            SDKData.setSdkFirstActive(false);
        }
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    public GameWebDialog overlayWebDialog;
    public GameWebDialog blockingWebDialog;

    public final void applyLaunchMode(JSONObject json) {
        // 存储延迟支付设置
        if (json.has(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
            try {
                // The value is read as a string and parsed, so a numeric string is accepted. A
                // non-numeric value is logged and ignored, and no error is posted, unlike other
                // config failures.
                int delaypay = Integer.parseInt(json.getString(DecryptUtil.decode(new byte[] {}, new byte[] {})));
                PaymentController.getInstance().setDelay(delaypay);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public final void startWebGame(String url, int openMode) {
        Intent intent = new Intent(activity, JHWebGameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(DecryptUtil.decode(new byte[] {}, new byte[] {}), url);
        bundle.putInt(DecryptUtil.decode(new byte[] {}, new byte[] {}), openMode);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public final void startGameActivity() {
        Intent intent = new Intent(activity, JHGameActivity.class);
        Bundle bundle = new Bundle();
        // No extras are added; the bundle is empty.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public final void handleDialogAction(JSONObject json) {
        try {
            // All three keys must be present. If any is missing, the update dialog is skipped and
            // notices are shown directly.
            if (json.has(DecryptUtil.decode(new byte[] {}, new byte[] {})) && json.has(DecryptUtil.decode(new byte[] {}, new byte[] {})) && json.has(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
                int update = json.getInt(DecryptUtil.decode(new byte[] {}, new byte[] {}));
                String downUrl = json.getString(DecryptUtil.decode(new byte[] {}, new byte[] {}));
                String content = json.getString(DecryptUtil.decode(new byte[] {}, new byte[] {}));
                if (update == 1) { // 可选升级
                    // The false flag marks the optional dialog; 2 passes true for the forced one.
                    // Either way, showNotices runs only from the dialog's finish callback.
                    DownloadHelper.showDialog(activity, false, downUrl, content, new UpdateDialog.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            AppBootManager.this.showNotices(json);
                        }
                    });
                    return;
                } else if (update == 2) { // 强制升级
                    DownloadHelper.showDialog(activity, true, downUrl, content, new UpdateDialog.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            AppBootManager.this.showNotices(json);
                        }
                    });
                    return;
                }
            }
            // Reached when the update keys are absent or the update value is neither 1 nor 2.
            showNotices(json);
        } catch (JSONException e) {
            e.printStackTrace();
            Bus.getDefault().post(InitResult.fromError(102, DecryptUtil.decode(new byte[] {}, new byte[] {})));
        }
    }

    public final void showNotices(JSONObject json) {
        try {
            // 关闭后才继续启动流程的网页弹窗
            if (json.has(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
                String webContent = json.getString(DecryptUtil.decode(new byte[] {}, new byte[] {}));
                if (!TextUtils.isEmpty(webContent)) {
                    // Any previous blocking dialog is dismissed before being replaced, so only one
                    // is tracked at a time.
                    if (blockingWebDialog != null && blockingWebDialog.isShowing()) blockingWebDialog.dismiss();
                    blockingWebDialog = null;
                    blockingWebDialog = new GameWebDialog(activity, webContent, new GameWebDialog.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            // For the blocking notice, the boot finishes only when the user closes
                            // the dialog.
                            finishBoot();
                        }
                    });
                    blockingWebDialog.show();
                    return;
                }
            }
            // 显示后立即继续启动流程的网页弹窗
            if (json.has(DecryptUtil.decode(new byte[] {}, new byte[] {}))) {
                String webContent = json.getString(DecryptUtil.decode(new byte[] {}, new byte[] {}));
                if (!TextUtils.isEmpty(webContent)) {
                    if (overlayWebDialog != null && overlayWebDialog.isShowing()) {
                        overlayWebDialog.dismiss();
                    }
                    overlayWebDialog = null;
                    overlayWebDialog = new GameWebDialog(activity, webContent, new GameWebDialog.OnFinishListener() {
                        @Override
                        public void onFinish() {

                        }
                    });
                    overlayWebDialog.show();
                    // Unlike the blocking notice, the boot finishes as soon as this dialog is
                    // shown. Its own finish callback does nothing.
                    finishBoot();
                    return;
                }
            }
        } catch (JSONException e) {
            // A read error here is only logged and still falls through to finishBoot, so a bad
            // notice value does not stop startup.
            e.printStackTrace();
        }
        // Reached when neither notice key holds non-empty content.
        finishBoot();
    }
}
