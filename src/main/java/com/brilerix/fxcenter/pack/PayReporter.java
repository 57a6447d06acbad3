/*
 * Sends pay reports and event logs as HTTP POST requests through x.http() and turns each outcome
 * into a result object posted on the default Bus. Each static entry point builds a fresh
 * PayReporter and calls one of three instance senders, and each sender wraps the map in its own
 * request type. For the two pay senders, a successful response is parsed as JSON: each string in a
 * returned array goes to JHAds.onEvPay, and a non-empty message field opens a GameWebDialog on the
 * current activity. Only the retrying sender keeps state across calls. It counts failed attempts
 * in retryCount and reschedules itself on a main-looper Handler with a growing delay until
 * RetryPolicy declines.
 */
package com.brilerix.fxcenter.pack;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayReporter {

    /**
     * Counts retries already scheduled by sendPayReportWithRetry and starts at 0 for each
     * instance. Because every static entry point makes a new instance, separate reports never
     * share a count.
     */
    public int retryCount = 0;
    /**
     * Bound to the main looper, so delayed retries posted here run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public PayReporter() {
    }

    public static int getRetryCount(PayReporter reporter) {
        return reporter.retryCount;
    }

    public static int nextRetryCount(PayReporter reporter) {
        // Post-increment returns the count before the bump, so with retryCount 2 it returns 2 and
        // leaves 3. The caller in onError ignores the returned value.
        return reporter.retryCount++;
    }

    public static Handler getHandler(PayReporter reporter) {
        return reporter.handler;
    }

    /**
     * Returns the value it stores so it can be used inline. Storing null stops further retry
     * scheduling, because onError checks for a null handler before posting.
     */
    public static Handler setHandler(PayReporter reporter, Handler newHandler) {
        reporter.handler = newHandler;
        return newHandler;
    }

    /**
     * Re-enters sendPayReportWithRetry on the same instance, so the retry count held there carries
     * over to the next attempt.
     */
    public static void retry(PayReporter reporter, HashMap map, int type) {
        reporter.sendPayReportWithRetry(map, type);
    }

    /**
     * The new reporter is not kept, so the caller learns the outcome only through the Bus.
     */
    public static void reportPay(HashMap<String, String> map) {
        PayReporter payReporter = new PayReporter();
        payReporter.sendPayReport(map);
    }

    public static void reportPayWithRetry(HashMap<String, String> map, int type) {
        PayReporter payReporter = new PayReporter();
        payReporter.sendPayReportWithRetry(map, type);
    }

    public static void reportEvent(HashMap<String, String> map) {
        PayReporter payReporter = new PayReporter();
        payReporter.sendEvent(map);
    }

    public final void sendPayReport(HashMap<String, String> map) {
        // A null or empty map sends nothing. Pending handler callbacks are removed and the handler
        // is cleared, which also prevents later retry scheduling on this instance.
        if (map == null || map.isEmpty()) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            return;
        }
        EventRequest request = new EventRequest(map);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
                // Posted before the body is parsed, so subscribers hear of success even when the
                // body is not valid JSON.
                Bus.getDefault().post(ResultInfo.createEmpty());
                try {
                    // A JSONException anywhere below is swallowed by the catch. onEvPay calls
                    // already made for earlier array entries stay done, and the message dialog
                    // step is skipped.
                    JSONObject responseObject = new JSONObject(result.data);
                    if (responseObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                        String payDetail = DecryptUtil.decode(new byte[]{}, new byte[]{});
                        String payType = DecryptUtil.decode(new byte[]{}, new byte[]{});
                        JSONArray payArray = responseObject.getJSONArray(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                        if (payArray != null && payArray.length() > 0) {
                            // Each element is read as a string and forwarded with the same payType
                            // and payDetail, so a three-element array gives three onEvPay calls in
                            // array order.
                            for (int i = 0; i < payArray.length(); i++) {
                                String str = payArray.getString(i);
                                JHAds.getInstance().onEvPay(JHSdkImpl.getCurrentActivity(), payType, payDetail, str);
                            }
                        }
                    }
                    if (responseObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                        String message = responseObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                        if (!TextUtils.isEmpty(message)) {
                            // The finish listener is empty, so closing the dialog triggers nothing
                            // further here.
                            GameWebDialog dialog = new GameWebDialog(JHSdkImpl.getCurrentActivity(), message, new GameWebDialog.OnFinishListener() {
                                @Override
                                public void onFinish() {

                                }
                            });
                            dialog.show();
                        }
                    }
                } catch (JSONException jSONException) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both branches post code 102. The message comes from the server for a
                // ServerException and from a decoded fallback string otherwise.
                if (ex instanceof ServerException) {
                    Bus.getDefault().post(ResultInfo.createWithCode(102, ((ServerException) ex).getServerMsg()));
                } else {
                    Bus.getDefault().post(ResultInfo.createWithCode(102, DecryptUtil.decode(new byte[]{}, new byte[]{})));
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
     * Response handling matches sendPayReport, but this sender uses GameEventRequest, posts
     * StatusInfo instead of ResultInfo, and retries failures on this instance's handler.
     */
    public final void sendPayReportWithRetry(final HashMap<String, String> map, final int type) {
        if (map == null || map.isEmpty()) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            return;
        }
        final GameEventRequest request = new GameEventRequest(map);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {

            @Override
            public void onSuccess(JHResponse result) {
                Bus.getDefault().post(StatusInfo.createEmpty());
                try {
                    JSONObject object = new JSONObject(result.data);
                    // Runs after the JSON parse, so PayReportState.onReported fires for type 1
                    // only when the body parses; a malformed body skips it.
                    if (type == 1) {
                        PayReportState.onReported();
                    }
                    if (object.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                        String payDetail = DecryptUtil.decode(new byte[]{}, new byte[]{});
                        String payType = DecryptUtil.decode(new byte[]{}, new byte[]{});
                        JSONArray payArray = object.getJSONArray(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                        if (payArray != null && payArray.length() > 0) {
                            for (int i = 0; i < payArray.length(); i++) {
                                String str = payArray.getString(i);
                                JHAds.getInstance().onEvPay(JHSdkImpl.getCurrentActivity(), payType, payDetail, str);
                            }
                        }
                    }
                    if (object.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                        String message = object.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                        if (!TextUtils.isEmpty(message)) {
                            GameWebDialog dialog = new GameWebDialog(JHSdkImpl.getCurrentActivity(), message, new GameWebDialog.OnFinishListener() {
                                @Override
                                public void onFinish() {

                                }
                            });
                            dialog.show();
                        }
                    }
                } catch (JSONException jsonExcept) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The count passed is the number of retries already scheduled, which is 0 on the
                // first failure. Trace: the first failure bumps it to 1 and waits 1000 ms, the
                // second bumps it to 2 and waits 2000 ms, and so on until RetryPolicy.shouldRetry
                // returns false.
                if (RetryPolicy.shouldRetry(ex, getRetryCount(PayReporter.this))) {
                    nextRetryCount(PayReporter.this);
                    // With a cleared handler the count still rises, but no retry is posted.
                    if (getHandler(PayReporter.this) != null) {
                        // retry after a delay that grows by one second per attempt
                        getHandler(PayReporter.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                retry(PayReporter.this, map, type);
                            }
                        }, (getRetryCount(PayReporter.this) * 1000));
                    }
                    return;
                }
                // Once RetryPolicy declines, pending callbacks are dropped and the handler is
                // cleared, so this instance schedules nothing more.
                getHandler(PayReporter.this).removeCallbacksAndMessages(null);
                setHandler(PayReporter.this, null);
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
     * Posts an ExpendLogRequest. Unlike the pay senders, it ignores the response body and reports
     * only success or failure on the Bus as a ResultEvent.
     */
    public final void sendEvent(HashMap<String, String> map) {
        if (map == null || map.isEmpty()) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            return;
        }
        ExpendLogRequest request = new ExpendLogRequest(map);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
                Bus.getDefault().post(ResultEvent.success());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException) {
                    Bus.getDefault().post(ResultEvent.fromCode(102, ((ServerException) ex).getServerMsg()));
                } else {
                    Bus.getDefault().post(ResultEvent.fromCode(102, DecryptUtil.decode(new byte[]{}, new byte[]{})));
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
}
