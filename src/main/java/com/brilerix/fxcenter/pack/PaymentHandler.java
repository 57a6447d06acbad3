/*
 * Drives one payment request: start stores the activity, parameter map and callback, then posts an
 * SDK info request. The server reply, or a server error payload, may ask for identity
 * verification, which shows a dialog and stops the flow. Otherwise handleResponse reports any ad
 * events and may open a web page first; only after that page closes does handleJson copy order
 * fields into the shared params map and hand it to the callback. Failures at any stage are posted
 * on the default Bus as PayResult.failure.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.view.common.TipsDialog;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHandler {

    /**
     * The caller's map passed to start. It is reused as the request parameters and later filled in
     * place by handleJson, so the map given to onParams is that same object.
     */
    public HashMap<String, String> params;
    public ResultCallback callback;
    public Activity activity;

    /**
     * Receives the enriched parameter map once an order number has been parsed; called at most
     * once per response.
     */
    public interface ResultCallback {
        void onParams(HashMap<String, String> params);
    }

    /**
     * Fields must be set before requestData, because the asynchronous callbacks read activity,
     * params and callback through this instance.
     */
    public void start(Activity activity, HashMap<String, String> params, ResultCallback callback) {
        this.activity = activity;
        this.params = params;
        this.callback = callback;
        requestData(params);
    }

    public final void requestData(HashMap<String, String> params) {
        final SdkInfoRequest requestParams = new SdkInfoRequest(params);
        x.http().post(requestParams, new Callback.CommonCallback<JHResponse>() {

            @Override
            public void onSuccess(JHResponse response) {
                dispatchResponse(PaymentHandler.this, response);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only ServerException carries a server payload; any other error goes straight to
                // a failure result built from a decoded prefix plus the exception message.
                if (ex instanceof ServerException) {
                    try {
                        String data = ((ServerException) ex).getServerData();
                        JSONObject object = new JSONObject(data);
                        // The server error body is checked for the same verification actions as a
                        // successful reply. The two branches differ only in the boolean passed to
                        // IdVerifyDialog.show. Both return without posting a PayResult.
                        if (object.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                            String action = object.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                            if (action.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                                IdVerifyDialog.show(getActivity(PaymentHandler.this), true, new IdVerifyDialog.IdVerifyListener() {
                                    @Override
                                    public void onResult(boolean success, String message) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                return;
                            } else if (action.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                                IdVerifyDialog.show(getActivity(PaymentHandler.this), false, new IdVerifyDialog.IdVerifyListener() {
                                    @Override
                                    public void onResult(boolean success, String message) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed error body is logged and then treated like any other server
                        // error below, so the user still sees the tips dialog.
                        e.printStackTrace();
                    }

                    // 并非认证关系，弹出错误提示关闭。
                    ViewUtils.showTipsConfirm(getActivity(PaymentHandler.this), ((ServerException) ex).getServerMsg(), new TipsDialog.TipsConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The failure result is posted only when the user confirms the dialog,
                            // not when it is shown.
                            Bus.getDefault().post(PayResult.failure(((ServerException) ex).getServerMsg()));
                        }
                    });

                } else {
                    Bus.getDefault().post(PayResult.failure(DecryptUtil.decode(new byte[]{}, new byte[]{}) + ex.getMessage()));
                }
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
     * Order of checks matters: a verification action ends handling before ads are reported or a
     * URL is opened, and a non-empty URL defers handleJson until the web dialog finishes.
     */
    public final void handleResponse(JHResponse response) {
        try {
            final JSONObject object = new JSONObject(response.data);
            if (object.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                String action = object.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                if (action.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                    IdVerifyDialog.show(activity, true, new IdVerifyDialog.IdVerifyListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                } else if (action.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                    IdVerifyDialog.show(activity, false, new IdVerifyDialog.IdVerifyListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }
            }


            // Ad reporting runs alongside, not instead of, the later URL or order handling.
            boolean hasAds = object.has(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            if (hasAds) {
                // Channel and order number here come from decoded constants, not from the response
                // object.
                String channel = DecryptUtil.decode(new byte[]{}, new byte[]{});
                String orderNo = DecryptUtil.decode(new byte[]{}, new byte[]{});
                JSONArray adJsonArray = object.getJSONArray(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                if (adJsonArray != null && adJsonArray.length() > 0) {
                    for (int i = 0; i < adJsonArray.length(); i++) {
                        String ads = adJsonArray.getString(i);
                        // Each array entry is reported as a separate pay event against the SDK's
                        // current activity rather than the stored one.
                        JHAds.getInstance().onEvPay(JHSdkImpl.getCurrentActivity(), orderNo, channel, ads);
                    }
                }
            }


            boolean hasUrl = object.has(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            if (hasUrl) {
                String url = object.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                // An empty or missing URL skips the dialog and falls through to handleJson
                // immediately.
                if (!TextUtils.isEmpty(url)) {
                    GameWebDialog payDialog = new GameWebDialog(activity, url, new GameWebDialog.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            // The captured object is the same parsed reply, so handleJson sees the
                            // fields present when the response arrived.
                            dispatchJson(PaymentHandler.this, object);
                        }
                    });
                    payDialog.show();
                    return;
                }
            }
            handleJson(object);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not valid JSON, or whose typed fields cannot be read, is reported as
            // a failure here.
            Bus.getDefault().post(PayResult.failure(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * The order number is required: getString throws when the key is absent, which is caught and
     * ends in the failure post below.
     */
    public final void handleJson(JSONObject json) {
        try {
            String orderNo = json.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            // Each optional field resolves to null when its key is absent, and null or empty
            // values are skipped below, so existing entries in params keep their earlier values.
            String orderSign = json.has(DecryptUtil.decode(new byte[]{}, new byte[]{})) ? json.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})) : null;
            String productName = json.has(DecryptUtil.decode(new byte[]{}, new byte[]{})) ? json.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})) : null;
            String productDesc = json.has(DecryptUtil.decode(new byte[]{}, new byte[]{})) ? json.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})) : null;
            String orderCp = json.has(DecryptUtil.decode(new byte[]{}, new byte[]{})) ? json.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})) : null;
            String notifyUrl = json.has(DecryptUtil.decode(new byte[]{}, new byte[]{})) ? json.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})) : null;
            String productCount = json.has(DecryptUtil.decode(new byte[]{}, new byte[]{})) ? json.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})) : null;
            // An empty order number also skips the callback and falls through to the failure post.
            if (!TextUtils.isEmpty(orderNo)) {
                params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), orderNo);

                if (!TextUtils.isEmpty(orderSign)) {
                    params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), orderSign);
                }
                if (!TextUtils.isEmpty(productDesc)) {
                    params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), productDesc);
                }
                if (!TextUtils.isEmpty(productName)) {
                    params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), productName);
                }
                if (!TextUtils.isEmpty(orderCp)) {
                    params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), orderCp);
                }
                if (!TextUtils.isEmpty(notifyUrl)) {
                    params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), notifyUrl);
                }
                if (!TextUtils.isEmpty(productCount)) {
                    params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), productCount);
                }

                // With no callback registered the parsed data has nowhere to go, so execution
                // falls through and a failure is posted even though parsing succeeded.
                if (callback != null) {
                    callback.onParams(params);
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Bus.getDefault().post(PayResult.failure(DecryptUtil.decode(new byte[]{}, new byte[]{})));
    }


    /**
     * Static relays called from the anonymous callbacks, which reach the handler's methods and
     * activity field through an explicit instance.
     */
    public static void dispatchJson(PaymentHandler handler, JSONObject json) {
        handler.handleJson(json);
    }

    public static void dispatchResponse(PaymentHandler handler, JHResponse response) {
        handler.handleResponse(response);
    }

    public static Activity getActivity(PaymentHandler handler) {
        return handler.activity;
    }

}
