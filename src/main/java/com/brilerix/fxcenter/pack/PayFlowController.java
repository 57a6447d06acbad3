/*
 * Drives one payment: start stores the caller's activity and parameter map, then builds a signed
 * query from SDK session data, device identifiers and caller parameters. It appends that query to
 * a base address taken from the same parameters and opens the result in a PayWebDialog. When the
 * dialog reports completion, a success result is posted on the event bus, as an OwnPayResult or a
 * PayResult depending on SDKApplication.isMGPlatform(). params must be set through start before
 * buildSignedRequest or showDialog run, since both read it.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;

import java.util.HashMap;

public class PayFlowController {
    public Activity activity;

    /**
     * Only one dialog is tracked; showDialog dismisses a showing one before replacing this
     * reference.
     */
    public PayWebDialog dialog;

    // 启动支付需要的参数
    public HashMap<String, String> params;

    // 添加支付同步回调的处理
    public PayWebDialog.PayFinishListener finishListener = new PayWebDialog.PayFinishListener() {
        @Override
        public void onFinish() {
            // 通过总线发出支付结果
            if (SDKApplication.isMGPlatform()) {
                Bus.getDefault()
                        .post(OwnPayResult.success(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            } else {
                Bus.getDefault()
                        .post(PayResult.success(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            }
        }
    };

    public void start(Activity activity, HashMap<String, String> params) {
        this.activity = activity;
        this.params = params;
        buildSignedRequest();
    }

    public final void buildSignedRequest() {
        // A new map on each call, so no values from an earlier request carry over.
        HashMap<String, String> mapOfParams = new HashMap<>();
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkPartnerID());
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkGID());
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkReferPkg());
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), DeviceIdProvider.getInstance().getDeviceId());
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkVer());
        long millsStamp2Server = System.currentTimeMillis();
        // Whole seconds by integer division, e.g. 1234567 ms becomes "1234"; this same string is
        // used again in the signature below, so sent and signed values agree.
        String timeStamp2Server = "" + (millsStamp2Server / 1000);
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), timeStamp2Server);
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());

        // 其余信息从发起支付请求时带来的参数中提取
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), DeviceIdProvider.getInstance().resolveMacAddress());
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), DeviceIdProvider.getInstance().resolveImei());

        // The signature input is a plain concatenation with no separators of partner ID, GID, the
        // seconds timestamp, the app key, the user ID and one caller parameter; the app key goes
        // only into this hash, never into the query map.
        String signStr2Server = SDKData.getSdkPartnerID() + SDKData.getSdkGID() + timeStamp2Server + SDKData.getSdkAppKey() + SDKData.getSdkUserId() + params.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        String signVal2Server = EncryptUtils.encryptMD5ToString(signStr2Server).toLowerCase(); // 小写的 MD5 签名结果
        mapOfParams.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), signVal2Server);

        // 拼接请求地址后打开支付对话框
        showDialog(SdkRequest.appendQuery(params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})), mapOfParams));
    }

    public final void showDialog(final String requestUrl) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // Calling equals on the constant means a missing parameter gives false instead of a
        // NullPointerException.
        boolean modeMatched = DecryptUtil.decode(new byte[]{}, new byte[]{}).equals(params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        dialog = new PayWebDialog(this.activity, requestUrl, modeMatched, finishListener);
        dialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit())
                .dimEnabled(true).show();
    }

    public void release() {

    }
}
