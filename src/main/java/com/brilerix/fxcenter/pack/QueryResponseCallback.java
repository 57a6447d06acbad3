/*
 * Handles the server reply to the order query sent by CallbackRouter.onPayOrder. It parses
 * result.data as JSON and reports every token in one array to JHAds.onEvPay. It then either opens
 * a web dialog, whose finish listener later delivers the held PayResult, or falls through and
 * delivers it at once through router.handleOrderResult. A network error or a JSON failure also
 * delivers the result, while cancellation delivers nothing.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.xutils.common.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryResponseCallback implements Callback.CommonCallback<JHResponse> {
    public final CallbackRouter router;
    public final PayResult payResult;

    public QueryResponseCallback(CallbackRouter router, PayResult result) {
        this.router = router;
        this.payResult = result;
    }

    @Override
    public void onSuccess(JHResponse result) {
        try {
            JSONObject jsonObject = new JSONObject(result.data);
            String arr = DecryptUtil.decode(new byte[]{}, new byte[]{});

            String pLabel = DecryptUtil.decode(new byte[]{}, new byte[]{});
            // getJSONArray throws when the key is absent. The catch then skips the ads reporting
            // and both dialogs, and the result is delivered directly.
            JSONArray jsonArray = jsonObject.getJSONArray(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String eventToken = jsonArray.getString(i);
                    // Makes one onEvPay call per token, in array order, each with the same current
                    // order and labels.
                    JHAds.getInstance().onEvPay(JHSdkImpl.getCurrentActivity(), SDKData.getCurrentMPayOrder(), pLabel, arr, eventToken);
                }
            }
            // This key is checked before the one below, and the method returns whether or not the
            // url is empty. handleOrderResult is therefore reached only through ShowDialogFinish
            // when this dialog finishes.
            if(jsonObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))){
                String url = jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                if(!TextUtils.isEmpty(url)) {
                    // Unlike the branch below, this dialog is not kept in router.dialog.
                    GameWebDialog webDialog = new GameWebDialog(JHSdkImpl.getCurrentActivity(), url, new ShowDialogFinish(this));
                    webDialog.show();
                }
                return;
            }
            if(jsonObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))){
                String url = jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                if(!TextUtils.isEmpty(url)) {
                    // Any router dialog still showing is closed before being replaced, so only one
                    // stays attached to the router.
                    if(router.dialog != null && router.dialog.isShowing()){
                        router.dialog.dismiss();
                    }
                    router.dialog = null;
                    router.dialog = new GameWebDialog(JHSdkImpl.getCurrentActivity(), url, new ReplaceDialogFinish(this));
                    router.dialog.show();
                }
                return;
            }
        } catch (JSONException e) {
            // After a parse failure, execution falls through to deliver the pay result unchanged.
            e.printStackTrace();
        }


        router.handleOrderResult(payResult);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed query still delivers the original pay result.
        router.handleOrderResult(payResult);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
