/*
 * Runs a Cocos game on Android and connects its script layer to the JHSdkApi platform SDK. Script
 * code sends named events through JsbBridgeWrapper, and addScriptEvent sends each one to a private
 * method. Those methods turn the event's JSON string into SDK requests, and SDK callbacks answer
 * script with events such as initSdkFinsh and loginSdkFinsh. Every lifecycle callback shown is
 * passed on to SDKWrapper, JHSdkApi, or both. The listeners and the logout callback are registered
 * in onCreate, so script can reach the SDK only after that.
 */
package com.welvaro.zp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.JsbBridgeWrapper;
import com.cocos.service.SDKWrapper;
import com.brilerix.fxcenter.core.api.JHConstants;
import com.brilerix.fxcenter.core.api.JHPayInfo;
import com.brilerix.fxcenter.core.api.JHSdkApi;
import com.brilerix.fxcenter.core.api.JHSubmitInfo;
import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHLogoutCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends CocosActivity {


    private String appkey = "YOUR_APP_KEY";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreate, but the methods below call JsbBridgeWrapper.getInstance() directly rather
     * than reading this field.
     */
    private JsbBridgeWrapper jsb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The same flag is passed as both value and mask, so only the keep-screen-on bit changes
        // and the other window flags stay as they are.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SDKWrapper.shared().init(this);
        jsb = JsbBridgeWrapper.getInstance();
        // Listeners are added before sdkOnCreate, so any event script sends after startup already
        // has a handler.
        addScriptEvent();
        // Registered once per onCreate, this callback sends any SDK logout to script as
        // logoutSdkFinsh with the payload "0".
        JHSdkApi.getInstance().setLogoutCallback(new JHLogoutCallback() {
            @Override
            public void onLogout() {
                Log.d("java层", "SDK注销成功");
                JsbBridgeWrapper.getInstance().dispatchEventToScript("logoutSdkFinsh", "0");
            }
        });
        JHSdkApi.getInstance().sdkOnCreate(this);

    }


    /**
     * Reports the result to script as initSdkFinsh, with "true" on success and "false" on failure.
     */
    private void sdkInit() {
        JHSdkApi.getInstance().sdkInit(this, appkey, new JHCallback() {
            @Override
            public void onSuccess(String json) {
                try {

                    JSONObject mJsonObject = new JSONObject(json);
                    // getString throws JSONException if sdkDeviceId is missing or null. Control
                    // then jumps to the catch, which only prints the trace, so no initSdkFinsh
                    // event is sent at all.
                    String sdkDeviceId = mJsonObject.getString("sdkDeviceId");
                    Log.d("java层", "SDK初始化成功");
                    JsbBridgeWrapper.getInstance().dispatchEventToScript("initSdkFinsh", "true");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d("java层", "SDK初始化失败===" + code + "====" + msg);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("initSdkFinsh", "false");
            }
        });
    }

    /**
     * On success, script gets the SDK's JSON re-serialized as the loginSdkFinsh payload. On
     * failure it gets the plain string "0", so script can tell the two apart by whether the
     * payload is "0".
     */
    private void sdkLogin() {
        JHSdkApi.getInstance().sdkLogin(this, new JHCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    // token, userId, userName and partner_id must all be present. If any is
                    // missing, getString throws before the dispatch, and script hears nothing.
                    JSONObject jsonObject = new JSONObject(json);
                    String token = jsonObject.getString("token");
                    String userId = jsonObject.getString("userId");
                    String userName = jsonObject.getString("userName");
                    String partnerId = jsonObject.getString("partner_id");
                    // Only the token is left out of the log; the other three fields are written in
                    // full.
                    Log.d("java层", "SDK登录成功token===***");
                    Log.d("java层", "SDK登录成功userId===" + userId);
                    Log.d("java层", "SDK登录成功userName===" + userName);
                    Log.d("java层", "SDK登录成功partner_id====" + partnerId);
                    JsbBridgeWrapper.getInstance().dispatchEventToScript("loginSdkFinsh", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d("java层", "SDK登录失败===" + code + "====" + msg);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("loginSdkFinsh", "0");
            }
        });
    }

    /**
     * Sends no event itself. The only logout event script receives is the one from the callback
     * set in onCreate.
     */
    private void sdkLogout() {
        JHSdkApi.getInstance().sdkLogout(this);
    }

    /**
     * On success, System.exit(1) ends the process right away. On failure it only logs, and the
     * game keeps running.
     */
    private void sdkGameExit() {
        JHSdkApi.getInstance().sdkGameExit(this, new JHCallback() {
            @Override
            public void onSuccess(String json) {
                Log.d("java层", "SDK退出成功");
                System.exit(1);
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d("java层", "SDK初始化失败===" + code + "====" + msg);
            }
        });
    }

    /**
     * orderInfo is the raw paySdk payload. getString on a numeric field returns its text, so the
     * log lines work whether a value is sent as a number or a string.
     */
    private void sdkPay(String orderInfo) {
        try {
            JSONObject mJsonObject = new JSONObject(orderInfo);
            Log.d("java层", "sdkPay===orderInfo" + orderInfo);
            Log.d("java层", "sdkPay===payOrderId===" + mJsonObject.getString("payOrderId"));
            Log.d("java层", "sdkPay===payMoney===" + mJsonObject.getString("payMoney"));
            Log.d("java层", "sdkPay===payOrderName===" + mJsonObject.getString("payOrderName"));
            Log.d("java层", "sdkPay===payExt===" + mJsonObject.getString("payExt"));
            Log.d("java层", "sdkPay===payRoleId===" + mJsonObject.getString("payRoleId"));
            Log.d("java层", "sdkPay===payRoleName==" + mJsonObject.getString("payRoleName"));
            Log.d("java层", "sdkPay===payRoleLevel==" + mJsonObject.getString("payRoleLevel"));
            Log.d("java层", "sdkPay===payServerId==" + mJsonObject.getString("payServerId"));
            Log.d("java层", "sdkPay===payServerName==" + mJsonObject.getString("payServerName"));

            // getInt accepts either a number or a numeric string and truncates toward zero. For
            // example, "payMoney": "600" and 600 both give 600, and 6.9 gives 6. payRoleVip,
            // payRoleBalance and payRate are not logged but are still required: if any is missing,
            // the exception is thrown before sdkPay runs, so no payment starts.
            JHSdkApi.getInstance().sdkPay(this, new JHPayInfo.PayBuilder()
                    .payOrderId(mJsonObject.getString("payOrderId")) //订单号
                    .payMoney(mJsonObject.getInt("payMoney")) //价格
                    .payOrderName(mJsonObject.getString("payOrderName")) //商品名称
                    .payExt(mJsonObject.getString("payExt")) //扩展参数
                    .payRoleId(mJsonObject.getString("payRoleId")) //角色ID
                    .payRoleName(mJsonObject.getString("payRoleName")) //角色名
                    .payRoleLevel(mJsonObject.getInt("payRoleLevel")) //角色等级
                    .payServerId(mJsonObject.getString("payServerId")) //区服ID
                    .payServerName(mJsonObject.getString("payServerName")) //区服名
                    .payRoleVip(mJsonObject.getInt("payRoleVip")) //vip等级
                    .payRoleBalance(mJsonObject.getInt("payRoleBalance")) //余额
                    .payRate(mJsonObject.getInt("payRate")) //汇率
                    .build(), new JHPayCallback() {
                // The payment outcome is only logged; no event is sent back to script for either
                // finish or fail.
                @Override
                public void onFinish(String message) {
                    Log.d("java层", "SDK支付完成===" + message);
                }

                @Override
                public void onFail(String msg) {
                    Log.d("java层", "SDK支付失败===" + msg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * info must hold every key read below; a missing key throws and skips the report. The caller
     * chooses submitType: createRole passes SUBMIT_TYPE_CREATE and levelUp passes
     * SUBMIT_TYPE_UPLEVEL. The result is only logged.
     */
    private void submit(String info, String submitType) {
        try {
            JSONObject mJsonObject = new JSONObject(info);
            Log.d("java层", "createPlayerSubmit ===info" + mJsonObject);

            // submitTimeCreate is read with getInt, which narrows through intValue, so a number
            // outside int range is wrapped rather than rejected.
            JHSdkApi.getInstance().sdkSubmitInfo(this, new JHSubmitInfo.SubmitBuilder()
                    .submitRoleId(mJsonObject.getString("submitRoleId"))
                    .submitRoleName(mJsonObject.getString("submitRoleName"))
                    .submitRoleLevel(mJsonObject.getInt("submitRoleLevel"))
                    .submitServerId(mJsonObject.getString("submitServerId"))
                    .submitServerName(mJsonObject.getString("submitServerName"))
                    .submitBalance(mJsonObject.getInt("submitBalance"))
                    .submitVip(mJsonObject.getInt("submitVip"))
                    .submitParty(mJsonObject.getString("submitParty"))
                    .submitTimeCreate(mJsonObject.getInt("submitTimeCreate"))
                    .setRoleGender(mJsonObject.getString("setRoleGender"))
                    .setRoleFightValue(mJsonObject.getString("setRoleFightValue"))
                    .setRoleProfession(mJsonObject.getString("setRoleProfession"))
                    .submitExt(mJsonObject.getString("submitExt"))
                    .submitType(submitType)
                    .build(), new JHCallback() {
                @Override
                public void onSuccess(String json) {
                    Log.d("java层", "上报成功===");
                }

                @Override
                public void onFail(int code, String msg) {
                    Log.d("java层", "上报失败===" + code + "====" + msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Most of these overrides call super first, then SDKWrapper, then JHSdkApi. onStart,
     * onBackPressed, onConfigurationChanged, onRestoreInstanceState, onSaveInstanceState and
     * onLowMemory call SDKWrapper before super instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        JHSdkApi.getInstance().sdkOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
        JHSdkApi.getInstance().sdkOnPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK teardown below runs only when this instance is the root of its task. Any other
        // instance returns right after super, and both SDK singletons stay as they were.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();

        JHSdkApi.getInstance().sdkOnDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        // Both receivers get every result; the request code is not filtered here.
        JHSdkApi.getInstance().sdkOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
        JHSdkApi.getInstance().sdkOnNewIntent(this, intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
        JHSdkApi.getInstance().sdkOnRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
        JHSdkApi.getInstance().sdkOnStop(this);
    }

    /**
     * Only SDKWrapper hears the back press; JHSdkApi is not told.
     */
    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);

        // JHSdkApi is told after super, unlike SDKWrapper, which is told before it.
        JHSdkApi.getInstance().sdkOnConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JHSdkApi.getInstance().sdkOnRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
         JHSdkApi.getInstance().sdkOnStart(this);
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    /**
     * Each listener gets the string that script sent with the event. Only loginSdk is moved to the
     * main thread; the other handlers run on whichever thread the bridge calls them on.
     */
    private void addScriptEvent() {
        JsbBridgeWrapper.getInstance().addScriptEventListener("initSdk", data -> {
            Log.d("jave层", "initsdk");
            sdkInit();
        });

        JsbBridgeWrapper.getInstance().addScriptEventListener("loginSdk", data -> {
            Log.d("jave层", "loginSdk");
            // runOnUiThread runs the task at once if already on the main thread, and otherwise
            // posts it there. Either way, sdkLogin always runs on the main thread.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkLogin();
                }
            });

        });

        // The payload is ignored; logout needs no data.
        JsbBridgeWrapper.getInstance().addScriptEventListener("logout", data -> {
            Log.d("jave层", "logout");
            sdkLogout();
        });

        // The payload is passed on unchanged as the order JSON that sdkPay parses.
        JsbBridgeWrapper.getInstance().addScriptEventListener("paySdk", data -> {
            Log.d("jave层", "pay====" + data);
            sdkPay(data);
        });

        // createRole and levelUp share submit and differ only in the report type constant passed
        // with it.
        JsbBridgeWrapper.getInstance().addScriptEventListener("createRole", data -> {
            Log.d("jave层", "createPlayer===" + data);
            submit(data, JHConstants.SUBMIT_TYPE_CREATE);
        });
        JsbBridgeWrapper.getInstance().addScriptEventListener("levelUp", data -> {
            Log.d("jave层", "uplevel====" + data);
            submit(data, JHConstants.SUBMIT_TYPE_UPLEVEL);
        });

    }

}
