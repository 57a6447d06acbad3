/*
 * Implements the game-facing SDK entry points: initialization, login, payment, account switching,
 * role and prop submission, custom events and forwarding of Activity lifecycle calls. Most calls
 * check their arguments, store the caller's callback in a CallbackRouter that is registered on the
 * Bus, check the static init and ready flags, and then hand the work to an SdkAdapter. Failures
 * found here are posted to the Bus as result objects instead of being passed straight to the
 * callback. Initialization goes through a privacy Activity when agreement is not yet recorded,
 * then runs initSdk, and after a network check runs AppBootManager before the adapter's init. A
 * login requested before initialization is stored and replayed by resumePendingLogin, and the
 * shared state sits in static fields.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.api.IJHSdk;
import com.brilerix.fxcenter.core.api.JHPayInfo;
import com.brilerix.fxcenter.core.api.JHPrivacyActivity;
import com.brilerix.fxcenter.core.api.JHSdkApi;
import com.brilerix.fxcenter.core.api.JHSubmitInfo;
import com.brilerix.fxcenter.core.api.JHSubmitPropInfo;
import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHLogoutCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.log.JHLog;
import com.brilerix.fxcenter.framework.log.LogFactory;
import com.brilerix.fxcenter.framework.safe.VerifyMnqUtils;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.FileUtils;
import com.brilerix.fxcenter.framework.xbus.Bus;

import java.util.HashMap;

/**
 * JHSdkImpl —— JHSdkApi 的方法实现。
 */
public class JHSdkImpl implements IJHSdk {

    /**
     * Built once when the class loads; log is the shared logger that each entry point prints to
     * before doing anything else.
     */
    public static final String logTag = DecryptUtil.decode(new byte[]{}, new byte[]{});
    public static JHLog log = LogFactory.getLog(DecryptUtil.decode(new byte[]{}, new byte[]{}), true);

    // 是否已经初始化
    public static boolean inited = false;
    // SDK是否已经就绪
    public static boolean sdkReady = false;
    // 是否正在等待登录(在SDK可用化之前就调用了login的情况)
    public static boolean loginPending = false;
    /**
     * Filled by sdkLogin when it is called before initialization, and read back by
     * resumePendingLogin to repeat that login later.
     */
    public Activity pendingActivity;
    public JHCallback pendingLoginCallback;

    /**
     * Created with this instance and registered on the Bus in the constructor, so result objects
     * posted by any method below reach the callbacks stored through its setters; it is
     * unregistered when the Activity finishes in sdkOnDestroy or sdkOnStop.
     */
    public CallbackRouter callbackRouter = new CallbackRouter(this);

    /**
     * All platform work is delegated to this adapter, created in the constructor; bootManager is
     * created lazily by startAfterPrivacy and then reused.
     */
    public SdkAdapter lifecycleDelegate;
    public AppBootManager bootManager;

    /**
     * The router is registered before the adapter exists, so results posted while the adapter is
     * being built already have a receiver.
     */
    public JHSdkImpl() {
        Bus.getDefault().register(callbackRouter);
        lifecycleDelegate = new SdkAdapter(this);
    }

    /**
     * All six flag accessors are static synchronized and so share the class lock; sdkLogin also
     * writes loginPending directly.
     */
    public static synchronized void setInited(boolean init) {
        inited = init;
    }

    public static synchronized boolean isInited() {
        return inited;
    }

    /**
     * Cleared by login, logout and account switch before their flows start; pay, phone bind and
     * both submit calls refuse to run while it is false.
     */
    public static synchronized void setSdkReady(boolean ready) {
        sdkReady = ready;
    }

    public static synchronized boolean isSdkReady() {
        return sdkReady;
    }

    public static synchronized void setLoginPending(boolean pending) {
        loginPending = pending;
    }

    public static synchronized boolean isLoginPending() {
        return loginPending;
    }

    /**
     * Returns false unless both flags are set, and asks the adapter only once the SDK is
     * initialized and ready.
     */
    @Override
    public boolean isPhoneBindShow() {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (!isInited()) {
            log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        if (!isSdkReady()) {
            log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        return lifecycleDelegate.isBindShowEnabled();
    }

    /**
     * Does not check the init flags. A null activity, eventId or callback throws; an empty eventId
     * fails at once with code 102 without storing the callback. Otherwise the adapter receives a
     * map with exactly two entries, and a null eventValue is stored as "". For example, eventId
     * "x" with value null gives the map {id key: "x", value key: ""}.
     */
    @Override
    public void sdkEventPost(Activity activity, String eventId, String eventValue,
            JHCallback callback) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null || eventId == null || callback == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        if (eventId.isEmpty()) {
            callback.onFail(102, DecryptUtil.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Stored before the adapter is called so that the result routed back through the Bus
        // reaches this caller.
        callbackRouter.setEventPostCallback(callback);
        HashMap<String, String> data = new HashMap<>();
        data.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), eventId);
        if (eventValue != null) {
            data.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), eventValue);
        } else {
            data.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), "");
        }
        lifecycleDelegate.onSdkInfo(activity, data);
    }

    /**
     * Has no init or ready check: the exit callback is stored and the adapter's exit runs at once.
     */
    @Override
    public void sdkGameExit(Activity activity, JHCallback callback) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null || callback == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        callbackRouter.setExitCallback(callback);
        lifecycleDelegate.exit(activity);
    }

    /**
     * The activity is only null-checked; the result is the string form of the configuration held
     * by SDKApplication.
     */
    @Override
    public String sdkGetConfig(Activity activity) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        return SDKApplication.getSdkConfig().toString();
    }

    /**
     * currentActivity is recorded first because the privacy result handler, startAfterPrivacy and
     * showNoticeDialog all read it instead of taking an activity argument.
     */
    @Override
    public void sdkInit(Activity activity, String appKey, JHCallback callback) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null || callback == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        currentActivity = activity;
        // When agreement is not recorded (0), appKey and callback are kept in static fields and
        // the privacy screen is started for a result with REQUEST_CODE; sdkOnActivityResult
        // resumes initSdk from those fields. Any other value initializes at once.
        if (SDKData.getIsAgreeDone() == 0) {
            pendingAppKey = appKey;
            pendingCallback = callback;
            Intent intent = new Intent(activity, JHPrivacyActivity.class);
            // The caller's requested orientation is passed to the privacy Activity as an extra.
            int ori = activity.getRequestedOrientation();
            intent.putExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}), ori);
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            initSdk(activity, appKey, callback);
        }
    }

    /**
     * If the SDK is not yet initialized the request is parked and the callback is not called here;
     * resumePendingLogin replays it.
     */
    @Override
    public void sdkLogin(Activity activity, JHCallback callback) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null || callback == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        if (!isInited()) {
            // SDK尚未初始化,先记下登录请求,初始化完成后再登录
            loginPending = true;
            pendingActivity = activity;
            pendingLoginCallback = callback;
            return;
        }
        // Clears any parked request, since this call is now the one being served.
        loginPending = false;
        callbackRouter.setLoginCallback(callback);

        // Marks the SDK as not ready so that pay, phone bind and submit calls are refused until
        // the flag is set again.
        setSdkReady(false);
        // Posts an event through the public JHSdkApi singleton with an empty value and a callback
        // that ignores both outcomes, so its result has no effect on the login.
        JHSdkApi.getInstance().sdkEventPost(activity, DecryptUtil.decode(new byte[]{}, new byte[]{}), "", new JHCallback() {
            @Override
            public void onSuccess(String statusMsg) {

            }

            @Override
            public void onFail(int statusCode, String statusMsg) {

            }
        });
        // Uses the check without tips; with no connection a LoginResult with code 101 is posted on
        // the Bus instead of starting the adapter's login.
        NetworkChecker.checkNetwork(activity, new NetworkChecker.NetworkCallback() {
            @Override
            public void onConnected() {
                lifecycleDelegate.login(activity);
            }

            @Override
            public void onDisconnected() {
                Bus.getDefault().post(LoginResult.ofCodeMsg(101, DecryptUtil.decode(new byte[]{}, new byte[]{})));
            }
        });
    }

    /**
     * Unlike the other entry points, this one neither logs nor null-checks the activity. User data
     * is cleared and the logout flag set before the adapter's logout runs.
     */
    @Override
    public void sdkLogout(Activity activity) {
        SDKData.cleanUserData();
        setSdkReady(false);
        SDKData.setIsDoLogout(true);
        lifecycleDelegate.logout(activity);
    }

    /**
     * Written only by sdkInit; both getters return this same field, so it is null until sdkInit
     * has run.
     */
    public static Activity currentActivity;
    public static Activity getActivity() {
        return currentActivity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Ties the privacy Activity launched by sdkInit to the check in sdkOnActivityResult;
     * pendingAppKey and pendingCallback carry sdkInit's arguments across that round trip.
     */
    private static final int REQUEST_CODE = 645;
    public static String pendingAppKey;
    public static JHCallback pendingCallback;
    /**
     * Needs currentActivity set by sdkInit. It builds a signature verifier for a fixed channel
     * string and shows one of two message dialogs depending on verify(); the button has no
     * listener and only dismisses the dialog.
     */
    public final void showNoticeDialog(){
        String channel = DecryptUtil.decode(new byte[]{}, new byte[]{});
        PackageSignatureVerifier packageSignatureVerifier = new PackageSignatureVerifier(
                currentActivity, channel);
        if (packageSignatureVerifier.verify()) {
            new AlertDialog.Builder(currentActivity).setMessage(DecryptUtil.decode(new byte[]{}, new byte[]{}))
                    .setPositiveButton(DecryptUtil.decode(new byte[]{}, new byte[]{}), null)
                    .show();
        } else {
            new AlertDialog.Builder(currentActivity).setMessage(DecryptUtil.decode(new byte[]{}, new byte[]{}))
                    .setPositiveButton(DecryptUtil.decode(new byte[]{}, new byte[]{}), null)
                    .show();
        }
    }
    @Override
    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        // Runs before the null check and uses currentActivity rather than the argument. Only
        // RESULT_OK from the privacy request resumes init; any other result leaves init undone and
        // the stored callback is not called here.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            initSdk(currentActivity, pendingAppKey, pendingCallback);
        }
        if (activity == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        // Every result, including the privacy one, is posted on the Bus and then forwarded to the
        // adapter.
        Bus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data, activity));
        this.lifecycleDelegate.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void sdkOnConfigurationChanged(Activity activity, Configuration newConfig) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        // Like the other lifecycle forwarders, a null activity throws before the adapter is
        // called.
        if (activity == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDelegate.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void sdkOnCreate(Activity activity) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDelegate.onCreate(activity);
    }

    @Override
    public void sdkOnDestroy(Activity activity) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDelegate.onDestroy(activity);
        // When the Activity is finishing the router's callbacks are cleared and it leaves the Bus,
        // so later results posted there no longer reach it; sdkOnStop does the same, so whichever
        // runs first detaches it.
        if (activity.isFinishing()) {
            if (callbackRouter != null) {
                callbackRouter.clear();
                Bus.getDefault().unregister(callbackRouter);
            }
        }
    }

    @Override
    public void sdkOnNewIntent(Activity activity, Intent intent) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDelegate.onNewIntent(activity, intent);
    }

    @Override
    public void sdkOnPause(Activity activity) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        // The order is adapter, then a PausedActivityHolder on the Bus, then the ad module;
        // sdkOnResume follows the same order.
        lifecycleDelegate.onPause(activity);
        Bus.getDefault().post(new PausedActivityHolder(activity));
        JHAds.getInstance().onEvPause(activity);
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode,
            String[] permissions, int[] grantResults) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDelegate.onRequestPermissionsResult(activity, requestCode, permissions,
                grantResults);
    }

    @Override
    public void sdkOnRestart(Activity activity) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDelegate.onRestart(activity);
    }

    @Override
    public void sdkOnResume(Activity activity) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDelegate.onResume(activity);
        Bus.getDefault().post(new ResumedActivityHolder(activity));
        JHAds.getInstance().onEvResume(activity);
    }

    @Override
    public void sdkOnStart(Activity activity) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDelegate.onStart(activity);
    }

    @Override
    public void sdkOnStop(Activity activity) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDelegate.onStop(activity);
        // Same teardown as in sdkOnDestroy, so the router is detached even if a finishing
        // Activity's onDestroy is never forwarded.
        if (activity.isFinishing()) {
            if (callbackRouter != null) {
                callbackRouter.clear();
                Bus.getDefault().unregister(callbackRouter);
            }
        }
    }

    @Override
    public void sdkPay(Activity activity, JHPayInfo payInfo, JHPayCallback callback) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null || payInfo == null || callback == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        // The pay callback is stored before the checks so the PayResult failures posted below can
        // reach it.
        callbackRouter.setPayCallback(callback);
        if (!isInited()) {
            Bus.getDefault().post(PayResult.failure(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            return;
        }
        if (!isSdkReady()) {
            Bus.getDefault().post(PayResult.failure(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            return;
        }
        // This variant shows tips; when connected, the payment info is turned into a hash for the
        // adapter's pay2 call, and otherwise a failure is posted.
        NetworkChecker.checkNetworkWithTips(activity, new NetworkChecker.NetworkCallback() {
            @Override
            public void onConnected() {
                lifecycleDelegate.pay2(activity, payInfo.toHash());
            }

            @Override
            public void onDisconnected() {
                Bus.getDefault().post(PayResult.failure(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            }
        });
    }

    @Override
    public void sdkPhoneBind(Activity activity, JHCallback callback) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null || callback == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        // Failures before the adapter call are posted as ResponseData with code 102 for both the
        // init and the ready check.
        callbackRouter.setPhoneBindCallback(callback);
        if (!isInited()) {
            Bus.getDefault().post(ResponseData.fromCode(102, DecryptUtil.decode(new byte[]{}, new byte[]{})));
            return;
        }
        if (!isSdkReady()) {
            Bus.getDefault().post(ResponseData.fromCode(102, DecryptUtil.decode(new byte[]{}, new byte[]{})));
            return;
        }
        lifecycleDelegate.checkPhoneBind(activity);
    }

    @Override
    public void sdkSubmitInfo(Activity activity, JHSubmitInfo submitInfo, JHCallback callback) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        // Unlike most entry points, the callback is not null-checked and is stored as given.
        if (activity == null || submitInfo == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        callbackRouter.setSubmitInfoCallback(callback);
        if (!isInited()) {
            Bus.getDefault().post(ResultInfo.createWithCode(102, DecryptUtil.decode(new byte[]{}, new byte[]{})));
            return;
        }
        if (!isSdkReady()) {
            Bus.getDefault().post(ResultInfo.createWithCode(102, DecryptUtil.decode(new byte[]{}, new byte[]{})));
            return;
        }
        lifecycleDelegate.submitRoleData(activity, submitInfo.toHash());
    }

    @Override
    public void sdkSubmitPropInfo(Activity activity, JHSubmitPropInfo submitPropInfo,
            JHCallback callback) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null || submitPropInfo == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        // Same pattern as sdkSubmitInfo, but failures are ResultEvent objects and the hash goes to
        // the adapter's onSdkEvent.
        callbackRouter.setSubmitPropInfoCallback(callback);
        if (!isInited()) {
            Bus.getDefault().post(ResultEvent.fromCode(102, DecryptUtil.decode(new byte[]{}, new byte[]{})));
            return;
        }
        if (!isSdkReady()) {
            Bus.getDefault().post(ResultEvent.fromCode(102, DecryptUtil.decode(new byte[]{}, new byte[]{})));
            return;
        }
        this.lifecycleDelegate.onSdkEvent(activity, submitPropInfo.toHash());
    }

    @Override
    public void sdkSwitchAccount(Activity activity, JHCallback callback) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (activity == null || callback == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        // Only the init flag is checked, not readiness, because switching clears readiness itself;
        // code 102 means not initialized and 101 means no network.
        callbackRouter.setSwitchAccountCallback(callback);
        if (!isInited()) {
            Bus.getDefault().post(SwitchResult.fromCode(102, DecryptUtil.decode(new byte[]{}, new byte[]{})));
            return;
        }
        setSdkReady(false);
        NetworkChecker.checkNetworkWithTips(activity, new NetworkChecker.NetworkCallback() {
            @Override
            public void onConnected() {
                lifecycleDelegate.switchAccount(activity);
            }

            @Override
            public void onDisconnected() {
                Bus.getDefault().post(SwitchResult.fromCode(101, DecryptUtil.decode(new byte[]{}, new byte[]{})));
            }
        });
    }

    /**
     * Static bridge used by initSdk's network callback to start the boot sequence on a given
     * instance.
     */
    public static void startFromPrivacy(JHSdkImpl impl) {
        impl.startAfterPrivacy();
    }

    /**
     * The boot manager is created on the first call and reused afterwards; it starts with
     * currentActivity, and only when it reports finish does the adapter's init run.
     */
    public final void startAfterPrivacy() {
        if (bootManager == null) {
            bootManager = new AppBootManager();
        }
        bootManager.start(currentActivity, new AppBootManager.FinishListener() {
            @Override
            public void onFinish() {
                getLifecycleDelegate(JHSdkImpl.this).init(getActivity());
            }
        });
    }

    @Override
    public void setLogoutCallback(JHLogoutCallback logoutCallback) {
        log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        // A null callback throws; otherwise it is stored in the router with the other callbacks.
        if (logoutCallback == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        callbackRouter.setLogoutCallback(logoutCallback);
    }

    /**
     * Static accessor so that anonymous callbacks can reach the adapter of a given instance.
     */
    public static SdkAdapter getLifecycleDelegate(JHSdkImpl mainImpl) {
        return mainImpl.lifecycleDelegate;
    }

    /*
     * 补发初始化完成前挂起的登录请求
     */
    public void resumePendingLogin() {
        // Replays the parked login only when both values exist; sdkLogin checks isInited again, so
        // a replay before initialization only parks the request again.
        if (pendingActivity != null && pendingLoginCallback != null) {
            sdkLogin(pendingActivity, pendingLoginCallback);
        }
    }

    /**
     * Runs only after agreement, directly from sdkInit or after the privacy result.
     * Agreement-dependent setup and the boot count come first, then an emulator check that
     * overrides the device ID before ad initialization reads the device ID provider.
     */
    public void initSdk(Activity activity, String appKey, JHCallback callback){
        SDKApplication.doAfterAgree();
        // 设置已开机次数
        SDKData.setBootCount(SDKData.getSdkAppBoot());
        // 模拟器环境下覆盖设备ID
        if (VerifyMnqUtils.verifyMnq(activity)) {
            DeviceIdProvider.setOverrideId(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        // 广告SDK初始化
        if (SDKApplication.getPlatformConfig().getAdsClass() != null && !SDKApplication.getPlatformConfig().getAdsClass().equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            // Ads are started only when the platform config names an ads class that is non-null
            // and differs from a fixed value.
            JHAds.getInstance()
                    .initAds(activity.getApplicationContext(), SDKData.getSdkGID(),
                            SDKData.getSdkReferPkg(),
                            DeviceIdProvider.getInstance().resolveOaid(),
                            SDKApplication.getPlatformConfig().getAdParams(),
                            SDKApplication.getPlatformConfig().getReyunKey(),
                            SDKData.isLogSwitch());
        }
        // The init callback and app key are stored before the network check, so a 101 failure
        // posted below reaches this caller.
        callbackRouter.setInitCallback(callback);
        SDKData.setSdkAppKey(appKey);
        // 清除更新包
		try {
			// A recorded update package is deleted once the installed version differs; for
			// example, recorded "1.2.0" with installed "1.3.0" deletes the file at the recorded
			// path, while equal versions keep it.
			if (!TextUtils.isEmpty(SDKData.getUpdateApkVersion())) {
				String versionName = AppUtils.getAppVersionName(activity.getPackageName());
				if (!SDKData.getUpdateApkVersion().equals(versionName)) {
					FileUtils.deleteFile(SDKData.getUpdateApkPath());
				}
			}
		} catch (Exception e) {
			// Any failure here is printed and ignored so that initialization still goes on to the
			// network check.
			e.printStackTrace();
		}
        // 检查网络
        NetworkChecker.checkNetwork(activity, new NetworkChecker.NetworkCallback() {
            @Override
            public void onConnected() {
                startFromPrivacy(JHSdkImpl.this);
            }

            @Override
            public void onDisconnected() {
                Bus.getDefault().post(InitResult.fromError(101, DecryptUtil.decode(new byte[]{}, new byte[]{})));
            }
        });
    }
}
