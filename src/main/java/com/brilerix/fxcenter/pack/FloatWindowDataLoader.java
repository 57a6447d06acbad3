/*
 * Loads float-window settings through static, asynchronous calls. fetchFloatWindowData posts the
 * request, caches the returned array string in SDKData, sets the phone-bind flag from the entries,
 * then preloads each entry's image into the xUtils file cache. Errors and cancellations are
 * ignored, so a failed fetch leaves the earlier cache in place.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.image.ImageOptions;
import com.brilerix.fxcenter.framework.xutils.x;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowDataLoader {

    /**
     * Only reloads images; it does not rebuild the floating ball.
     */
    public static void refreshFloatWindow() {
        loadImages();
    }

    /**
     * getString throws when an entry lacks the URL key, which ends the loop; loads already started
     * for earlier entries continue. Empty URLs are skipped.
     */
    public static void loadImages() {
        if (!TextUtils.isEmpty(SDKData.getFloatWindowData())) {
            try {
                JSONArray jsonArray = new JSONArray(SDKData.getFloatWindowData());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    String imgUrl = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    if (!TextUtils.isEmpty(imgUrl)) {
                        x.image().loadFile(imgUrl, ImageOptions.DEFAULT, new Callback.CacheCallback<File>() {

                            @Override
                            public boolean onCache(File file) {
                                // Returning true accepts a cached file.
                                return true;
                            }

                            @Override
                            public void onSuccess(File file) {

                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {

                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only a response whose data carries the expected key changes anything. The cached string is
     * re-read from SDKData before it is parsed.
     */
    public static void fetchFloatWindowData() {
        BaseRequest request = new FloatWindowRequest();
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {

            @Override
            public void onSuccess(JHResponse jhResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(jhResponse.data);
                    if (jsonObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                        SDKData.setFloatWindowData(jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));

                        JSONArray jsonArray = new JSONArray(SDKData.getFloatWindowData());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            if (item.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                                String phone = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                // Every entry carrying the key overwrites the flag, so the last
                                // one decides.
                                SDKData.setPhoneBind(!TextUtils.isEmpty(phone));
                            }
                        }

                        // Runs after the cache is updated, so image loading sees the new URLs.
                        refreshFloatWindow();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
