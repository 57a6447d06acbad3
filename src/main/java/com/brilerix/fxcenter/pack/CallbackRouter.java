package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.http.params.MPayQueryParam;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;
import com.brilerix.fxcenter.framework.xutils.x;

public class CallbackRouter {

    public boolean suppressCallback = false; // 标记是否已有登录结果
    public Object resultCallback;
    public Object exitCallback;
    public Object loginCallback;
    public Object queryCallback;
    public Object orderCallback;
    public Object logoutCallback;
    public Object switchCallback;
    public Object accountCallback;
    public Object moneyCallback;
    public Object payCallback;
    public JHSdkImpl host;
    public GameWebDialog dialog;

    public CallbackRouter(JHSdkImpl sdk) {
        this.host = sdk;
    }

    public void setResultCallback(Object obj) {
        this.resultCallback = obj;
    }

    public void setExitCallback(Object activity) {
        this.exitCallback = activity;
    }

    public void setLoginCallback(Object activity) {
        this.loginCallback = activity;
        this.suppressCallback = false;
    }

    public void setQueryCallback(Object obj) {
        this.queryCallback = obj;
    }

    public void setOrderCallback(Object activity) {
        this.orderCallback = activity;
    }

    public void setLogoutCallback(Object activity) {
        this.logoutCallback = activity;
    }

    public void setSwitchCallback(Object activity){
        this.switchCallback = activity;
    }

    public void setAccountCallback(Object activity){
        this.accountCallback = activity;
    }

    public void setMoneyCallback(Object activity){
        this.moneyCallback = activity;
    }

    public void setPayCallback(Object activity){
        this.payCallback = activity;
    }

    @BusReceiver
    public void onPayOrder(PayResult result) {

        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());


        if (orderCallback == null) {
            return;
        }
        MPayQueryParam payQueryParam = new MPayQueryParam();
        x.http().post(payQueryParam, new QueryResponseCallback(this, result));
    }

    public void clear() {
        loginCallback = null;
        logoutCallback = null;
        queryCallback = null;
        moneyCallback = null;
        switchCallback = null;
        orderCallback = null;
        exitCallback = null;
        accountCallback = null;
        payCallback = null;
        resultCallback = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        host = null;
    }

    @BusReceiver
    public void onPayResult(InitResult result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (loginCallback == null) {
            return;
        }

        AppBootManager.setBooting(false);

        if (result.getRet() == InitResult.RET_SUCCESS) {
            JHAds.getInstance().onEvActive(JHSdkImpl.getCurrentActivity());

            if (!suppressCallback) {
                ReflectUtils.reflect(loginCallback).method(
                        DecryptUtil.decode(new byte[]{}, new byte[]{}), result.toSdkJson());
            }
            JHSdkImpl.setInited(true);
            if (JHSdkImpl.isLoginPending() && host != null) {
                host.resumePendingLogin();
                JHSdkImpl.setLoginPending(false);
            }
        } else {
            ReflectUtils.reflect(loginCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}) , result.getInitCode(), result.getInitMsg());
        }
    }

    @BusReceiver
    public void onLoginResult(ConfigPayload result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());
        if (loginCallback == null) {
            return;
        }
        suppressCallback = true;
        ReflectUtils.reflect(loginCallback).method(DecryptUtil.decode(new byte[]{}, new byte[]{}), result.toJson());
    }

    @BusReceiver
    public void onQueryResult(LoginResult result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (queryCallback == null) {
            return;
        }

        if (result.getRet() == 0) {
            JHSdkImpl.setSdkReady(true);
            ReflectUtils.reflect(queryCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}), result.getUserInfo());
        } else {
            ReflectUtils.reflect(queryCallback).method(DecryptUtil.decode(new byte[]{}, new byte[]{}), result.getLoginCode(), result.getLoginMsg());
        }
    }

    @BusReceiver
    public void onMoneyResult(SwitchResult result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (moneyCallback == null) {
            return;
        }

        if (result.getRet() == 0) {
            JHSdkImpl.setSdkReady(true);
            ReflectUtils.reflect(moneyCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}), result.getUserInfo());
        } else {
            ReflectUtils.reflect(moneyCallback).method(DecryptUtil.decode(new byte[]{}, new byte[]{}), result.getSwitchCode(), result.getSwitchMsg());
        }
    }

    @BusReceiver
    public void onSwitchResult(ResponseData result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (switchCallback == null) {
            return;
        }

        if (result.getType() == ResponseData.TYPE_TEXT) {
            JHSdkImpl.setSdkReady(true);
            ReflectUtils.reflect(switchCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}), result.getText());
        } else {
            ReflectUtils.reflect(switchCallback).method(DecryptUtil.decode(new byte[]{}, new byte[]{}), result.getCode(), result.getExtra());
        }
    }

    @BusReceiver
    public void onLogout(LogoutEvent result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));

        if (logoutCallback == null) {
            return;
        }
        JHSdkImpl.setSdkReady(false);
        SDKData.setIsDoLogout(true);
        ReflectUtils.reflect(logoutCallback).method(
                DecryptUtil.decode(new byte[]{}, new byte[]{}));
    }

    public final void handleOrderResult(PayResult result) {
        if (result.getCode() == 0) { // 支付成功
            ReflectUtils.reflect(orderCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getMsg());

        } else { // 支付失败
            ReflectUtils.reflect(orderCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getMsg());
        }
    }

    @BusReceiver
    public void onExit2(ExitResult result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (exitCallback == null) {
            // 游戏方没有注册退出回调就直接结束并退出进程
            if (JHSdkImpl.getCurrentActivity() != null) {
                JHSdkImpl.getCurrentActivity().finish();
                System.exit(1);
            }
            return;
        }
        if (result.getRet() == ExitResult.RET_SUCCESS) {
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
    public void onAccountResult(ResultInfo result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (accountCallback == null) {
            return;
        }

        if (result.getMode() == ResultInfo.TYPE_DEFAULT) {
            ReflectUtils.reflect(accountCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getLabel());
        } else {
            ReflectUtils.reflect(accountCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getCode(),
                    result.getMessage());
        }
    }

    @BusReceiver
    public void onPaymentResult(StatusInfo result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (payCallback == null) {
            return;
        }

        if (result.getMode() == StatusInfo.TYPE_DEFAULT) {
            ReflectUtils.reflect(payCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getLabel());
        } else {
            ReflectUtils.reflect(payCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getCode(),
                    result.getMessage());
        }
    }

    @BusReceiver
    public void onResultEvent(ResultEvent result) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}) + result.toString());

        if (resultCallback == null) {
            return;
        }

        if (result.getMode() == 0) {
            ReflectUtils.reflect(resultCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getData());
        } else {
            ReflectUtils.reflect(resultCallback).method(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    result.getCode(),
                    result.getMessage());
        }
    }

}
