/*
 * Static helpers for the SDK's HTTP calls and app navigation. They build query strings carrying
 * the partner ID, SDK identifiers, version names and device identifiers. They sign parameter lists
 * with an MD5 over sorted pairs plus the app key. They fire POST requests whose failures appear as
 * tips only when logging is on. Two further helpers open a URI or a fixed component through
 * intents, turning launch failures into a toast or tip.
 */
package com.brilerix.fxcenter.pack;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ToastUtil;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.common.util.KeyValue;
import com.brilerix.fxcenter.framework.xutils.x;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SdkRequest {


    /**
     * 发送post请求...
     */

    public static void postSignedRequest(String second_url, String content) {
        // The third argument is what sets this request apart from the one postRequest builds; a
        // successful response is ignored.
        DeviceInfoRequest request = new DeviceInfoRequest(second_url, content, true);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {

            @Override
            public void onSuccess(JHResponse result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are shown only while the SDK log switch is on; otherwise the failure
                // passes silently.
                if (SDKData.isLogSwitch()) {
                    // Server-side failures carry their own message; any other throwable gets a
                    // fixed decoded tip.
                    if (ex instanceof ServerException) {
                        ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(), ((ServerException) ex).getServerMsg());
                    } else {
                        ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(), DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    }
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
     * Entries are joined in HashMap iteration order, not insertion order, each written as key,
     * decoded string, value, decoded string; a null map leaves the URL unchanged.
     */
    public static String appendQuery(String url, HashMap<String, String> params) {
        String queryStr = "";
        if (params != null) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                builder.append(key).append(DecryptUtil.decode(new byte[]{}, new byte[]{})).append(value).append(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            }
            queryStr = builder.toString();
            // Cuts at the last occurrence of the trailing decoded string, which removes the one
            // written after the final value.
            queryStr = queryStr.substring(0, queryStr.lastIndexOf(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        }
        // The query goes onto the URL, behind another decoded string, only when something remains.
        if (!TextUtils.isEmpty(queryStr)) {
            url += DecryptUtil.decode(new byte[]{}, new byte[]{}) + queryStr;
        }
        return url;
    }

    /**
     * 追加公共参数(不含用户信息)
     */
    public static String appendBaseParams(String url) {
        return appendCommonParams(url, false);
    }

    /**
     * Builds the shared parameter set and attaches it through appendQuery; needUserInfo adds the
     * user name, ID and token. Reading the app version needs a current activity from JHSdkImpl.
     */
    public static String appendCommonParams(String url, boolean needUserInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkPartnerID());
        params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkGID());
        params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkReferPkg());
        params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkVer());
        params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));
        params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), DeviceIdProvider.getInstance().getDeviceId());
        params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), DeviceIdProvider.getInstance().resolveMacAddress());
        params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), DeviceIdProvider.getInstance().resolveImei());
        if (needUserInfo) {
            params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
            params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
        }
        return SdkRequest.appendQuery(url, params);
    }


    /**
     * 发送post请求...
     */

    public static void postRequest(String second_url, String content) {
        // Same fire-and-forget flow as postSignedRequest, but the request is built without its
        // third argument.
        DeviceInfoRequest request = new DeviceInfoRequest(second_url, content);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {

            @Override
            public void onSuccess(JHResponse result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (SDKData.isLogSwitch()) {
                    if (ex instanceof ServerException) {
                        ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(), ((ServerException) ex).getServerMsg());
                    } else {
                        ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(), DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    }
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
     * 打开 uri
     */
    public static void openUri(Context context, String path) {
        try {
            // The path is appended to a decoded prefix before parsing.
            String uri = DecryptUtil.decode(new byte[]{}, new byte[]{}) + path;
            Intent intent = new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}), Uri.parse(uri));
            context.startActivity(intent);

        } catch (Exception e) {
            // Any failure, including no activity able to handle the intent, is logged and reported
            // with a toast rather than thrown.
            e.printStackTrace();
            ToastUtil.showShort(context, DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Unlike the other helpers this is an instance method, so it needs an SdkRequest object. Only
     * ActivityNotFoundException is caught; other launch errors propagate to the caller.
     */
    public final void launchComponent(Context context) {
        try {

            Intent intent = new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            ComponentName comp = new ComponentName(DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    DecryptUtil.decode(new byte[]{}, new byte[]{}));
            intent.addCategory(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            // NEW_TASK lets a non-Activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ViewUtils.sdkShowTips(context, DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 是否全部非空且忽略大小写相等
     */
    public static boolean allEqualIgnoreCase(String... values) {
        // Compares each value with the previous one, so equality chains through the whole list. No
        // values at all gives true, and any null or empty value gives false. Example:
        // ("Ab","aB","AB") yields true, while ("a","") yields false.
        String last = null;
        for (int i = 0; i < values.length; ++i) {
            String val = values[i];
            if (TextUtils.isEmpty(val)) {
                return false;
            }

            if (last != null) {
                if (!val.equalsIgnoreCase(last)) {
                    return false;
                }
            }

            last = val;
        }

        return true;
    }


    /**
     * 签名数据
     */
    public static String signParams(List<KeyValue> paramsMap) {
        // Duplicate keys collapse here, with the later entry winning; values are turned into
        // strings.
        Map<String, String> map = new HashMap<String, String>();
        for (int j = 0; j < paramsMap.size(); j++) {
            map.put(paramsMap.get(j).key, paramsMap.get(j).value.toString());
        }
        Set<String> keySet = map.keySet();
        Iterator iter = keySet.iterator();
        int size = keySet.size();
        String[] keyArray = new String[size];
        int i = 0;
        while (iter.hasNext()) {
            keyArray[i] = (String) iter.next();
            i++;
        }
        // Natural String order makes the signature independent of input order; for example, keys b
        // and a are signed as a, then b.
        Arrays.sort(keyArray);
        StringBuilder signBuilder = new StringBuilder();
        for (int z = 0; z < keyArray.length; z++) {
            String key = keyArray[z];
            String value = map.get(key);
            // Empty values are left out of the signed string; all others are trimmed.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            signBuilder.append(key).append(DecryptUtil.decode(new byte[]{}, new byte[]{})).append(value.trim()).append(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        // The app key comes last, after the final pair's trailing decoded string.
        signBuilder.append(SDKData.getSdkAppKey());
        // Hex MD5 digest, forced to lowercase.
        return EncryptUtils.encryptMD5ToString(signBuilder.toString()).toLowerCase();
    }
}
