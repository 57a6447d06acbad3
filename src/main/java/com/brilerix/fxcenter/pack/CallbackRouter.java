/*
 * Receives result events from an event bus (the @BusReceiver methods) and passes each one to the
 * callback object stored by the matching setter. Each handler logs the event first and returns
 * early when no callback is registered. Callbacks are invoked reflectively through ReflectUtils,
 * using a method name from DecryptUtil.decode plus the result's values, so a callback must expose
 * a method of that name and arity. Payment results go through an extra step: onPayOrder sends an
 * order query, and QueryResponseCallback later calls handleOrderResult. suppressCallback is shared
 * state linking onConfigPayload to onInitResult, and clear() drops every callback, the dialog and
 * the host.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.http.params.MPayQueryParam;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;
import com.brilerix.fxcenter.framework.xutils.x;

public class CallbackRouter {

    /**
     * Set to true by onConfigPayload after it delivers to initCallback. While it is true, a
     * successful onInitResult skips its own success call. Only setInitCallback sets it back to
     * false.
     */
    public boolean suppressCallback = false; // 标记是否已有登录结果
    public Object submitPropInfoCallback;
    public Object exitCallback;
    public Object initCallback;
    public Object loginCallback;
    public Object payCallback;
    public Object logoutCallback;
    public Object phoneBindCallback;
    public Object submitInfoCallback;
    public Object switchAccountCallback;
    public Object eventPostCallback;
    /**
     * Used only to resume a pending login after init. After clear() it is null, so that resume no
     * longer happens.
     */
    public JHSdkImpl host;
    /**
     * Holds the replacing web dialog opened by QueryResponseCallback, so that a later one can
     * dismiss it and clear() can close it.
     */
    public GameWebDialog dialog;

    public CallbackRouter(JHSdkImpl sdk) {
        this.host = sdk;
    }

    public void setSubmitPropInfoCallback(Object callback) {
        this.submitPropInfoCallback = callback;
    }

    public void setExitCallback(Object callback) {
        this.exitCallback = callback;
    }

    public void setInitCallback(Object callback) {
        this.initCallback = callback;
        // Registering a new init callback lifts the suppression, so a config payload delivered to
        // an earlier callback does not silence this one's init success.
        this.suppressCallback = false;
    }

    public void setLoginCallback(Object callback) {
        this.loginCallback = callback;
    }

    public void setPayCallback(Object callback) {
        this.payCallback = callback;
    }

    public void setLogoutCallback(Object callback) {
        this.logoutCallback = callback;
    }

    public void setPhoneBindCallback(Object callback){
        this.phoneBindCallback = callback;
    }

    public void setSubmitInfoCallback(Object callback){
        this.submitInfoCallback = callback;
    }

    public void setSwitchAccountCallback(Object callback){
        this.switchAccountCallback = callback;
    }

    public void setEventPostCallback(Object callback){
        this.eventPostCallback = callback;
    }

    @BusReceiver
    public void onPayOrder(PayResult result) {

        // The event is logged even when no pay callback is registered.
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());


        // With no pay callback, no order query is sent and this result is dropped.
        if (payCallback == null) {
            return;
        }
        MPayQueryParam payQueryParam = new MPayQueryParam();
        // The original PayResult travels with the query callback, which delivers it through
        // handleOrderResult on error, after a dialog finishes, or directly when no dialog is
        // opened.
        x.http().post(payQueryParam, new QueryResponseCallback(this, result));
    }

    public void clear() {
        initCallback = null;
        logoutCallback = null;
        loginCallback = null;
        switchAccountCallback = null;
        phoneBindCallback = null;
        payCallback = null;
        exitCallback = null;
        submitInfoCallback = null;
        eventPostCallback = null;
        submitPropInfoCallback = null;
        // Only the dialog stored on the router is closed here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        host = null;
    }

    @BusReceiver
    public void onInitResult(InitResult result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        // This return comes before setBooting(false), so with no init callback the boot flag is
        // left unchanged.
        if (initCallback == null) {
            return;
        }

        AppBootManager.setBooting(false);

        if (result.getRet() == InitResult.RET_SUCCESS) {
            // The ads activation event is reported only when init succeeds.
            JHAds.getInstance().onEvActive(JHSdkImpl.getCurrentActivity());

            // Skipped when onConfigPayload has already delivered to this callback.
            if (!suppressCallback) {
                ReflectUtils.reflect(initCallback).method(
                        DecryptUtil.decode(new byte[]{}, new byte[]{}), result.toSdkJson());
            }
            JHSdkImpl.setInited(true);
            // If a login was requested before init finished, the host resumes it now. The pending
            // flag is cleared only after the resume call.
            if (JHSdkImpl.isLoginPending() && host != null) {
                host.resumePendingLogin();
                JHSdkImpl.setLoginPending(false);
            }
        } else {
            // A failed init calls the callback with its code and message as two arguments instead
            // of the JSON.
            ReflectUtils.reflect(initCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}) , result.getInitCode(), result.getInitMsg());
        }
    }

    @BusReceiver
    public void onConfigPayload(ConfigPayload result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());
        if (initCallback == null) {
            return;
        }
        // Set before the call, so a later successful onInitResult will not call the callback a
        // second time.
        suppressCallback = true;
        ReflectUtils.reflect(initCallback).method(DecryptUtil.decode(new byte[]{}, new byte[]{}), result.toJson());
    }

    @BusReceiver
    public void onLoginResult(LoginResult result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (loginCallback == null) {
            return;
        }

        // A ret of 0 takes the success path. It marks the SDK ready and passes the user info. Any
        // other value passes the code and message.
        if (result.getRet() == 0) {
            JHSdkImpl.setSdkReady(true);
            ReflectUtils.reflect(loginCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}), result.getUserInfo());
        } else {
            ReflectUtils.reflect(loginCallback).method(DecryptUtil.decode(new byte[]{}, new byte[]{}), result.getLoginCode(), result.getLoginMsg());
        }
    }

    @BusReceiver
    public void onSwitchAccountResult(SwitchResult result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (switchAccountCallback == null) {
            return;
        }

        // 0 matches SwitchResult.RET_SUCCESS, which is also the default ret of SwitchResult
        // objects built from user info alone.
        if (result.getRet() == 0) {
            JHSdkImpl.setSdkReady(true);
            ReflectUtils.reflect(switchAccountCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}), result.getUserInfo());
        } else {
            ReflectUtils.reflect(switchAccountCallback).method(DecryptUtil.decode(new byte[]{}, new byte[]{}), result.getSwitchCode(), result.getSwitchMsg());
        }
    }

    @BusReceiver
    public void onPhoneBindResult(ResponseData result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (phoneBindCallback == null) {
            return;
        }

        // A text response takes the success path and passes the text. Every other type passes the
        // code and the extra value.
        if (result.getType() == ResponseData.TYPE_TEXT) {
            JHSdkImpl.setSdkReady(true);
            ReflectUtils.reflect(phoneBindCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}), result.getText());
        } else {
            ReflectUtils.reflect(phoneBindCallback).method(DecryptUtil.decode(new byte[]{}, new byte[]{}), result.getCode(), result.getExtra());
        }
    }

    @BusReceiver
    public void onLogout(LogoutEvent result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));

        if (logoutCallback == null) {
            return;
        }
        // The SDK is marked not ready and the logout is recorded in SDKData before the game
        // callback runs.
        JHSdkImpl.setSdkReady(false);
        SDKData.setIsDoLogout(true);
        ReflectUtils.reflect(logoutCallback).method(
                DecryptUtil.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reached through the query chain that onPayOrder starts only when payCallback is set. A code
     * of 0 means the payment succeeded.
     */
    public final void handleOrderResult(PayResult result) {
        if (result.getCode() == 0) { // 支付成功
            ReflectUtils.reflect(payCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getMsg());

        } else { // 支付失败
            ReflectUtils.reflect(payCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getMsg());
        }
    }

    @BusReceiver
    public void onExitResult(ExitResult result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (exitCallback == null) {
            // 游戏方没有注册退出回调就直接结束并退出进程
            if (JHSdkImpl.getCurrentActivity() != null) {
                JHSdkImpl.getCurrentActivity().finish();
                System.exit(1);
            }
            // With no current activity, the handler returns here without exiting the process.
            return;
        }
        if (result.getRet() == ExitResult.RET_SUCCESS) {
            // The ads exit event is reported only for a successful exit.
            JHAds.getInstance().onExit(JHSdkImpl.getCurrentActivity());
            ReflectUtils.reflect(exitCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getExitInfo());
        } else {
            ReflectUtils.reflect(exitCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getExitCode(),
                    result.getExitMsg());
        }
    }



    @BusReceiver
    public void onSubmitInfoResult(ResultInfo result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (submitInfoCallback == null) {
            return;
        }

        // TYPE_DEFAULT passes only the label. Any other mode passes the code and the message.
        if (result.getMode() == ResultInfo.TYPE_DEFAULT) {
            ReflectUtils.reflect(submitInfoCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getLabel());
        } else {
            ReflectUtils.reflect(submitInfoCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getCode(),
                    result.getMessage());
        }
    }

    @BusReceiver
    public void onEventPostResult(StatusInfo result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (eventPostCallback == null) {
            return;
        }

        // The same split as onSubmitInfoResult, here applied to StatusInfo.
        if (result.getMode() == StatusInfo.TYPE_DEFAULT) {
            ReflectUtils.reflect(eventPostCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getLabel());
        } else {
            ReflectUtils.reflect(eventPostCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getCode(),
                    result.getMessage());
        }
    }

    @BusReceiver
    public void onSubmitPropInfoResult(ResultEvent result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (submitPropInfoCallback == null) {
            return;
        }

        // Mode 0 passes the data. Any other mode passes the code and the message.
        if (result.getMode() == 0) {
            ReflectUtils.reflect(submitPropInfoCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getData());
        } else {
            ReflectUtils.reflect(submitPropInfoCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getCode(),
                    result.getMessage());
        }
    }

}
