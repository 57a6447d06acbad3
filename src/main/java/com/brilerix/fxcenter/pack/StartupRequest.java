/*
 * Builds the body of a startup request as soon as it is created, using the jhJson object from
 * BaseRequest. The constructor adds the screen size, device model, OS version, manufacturer, the
 * current activity's package name, network type, free storage, carrier name, a first-activation
 * flag, an activation sign and a device UUID, then passes a decoded value to encryptGInfo.
 * getJunSInfo serializes the body after deleting one entry. The annotation binds the class to its
 * endpoint and to RequestBuilder.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.api.JHConstants;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.JHUtils;
import com.brilerix.fxcenter.framework.utils.DeviceUtils;
import com.brilerix.fxcenter.framework.utils.NetworkUtils;
import com.brilerix.fxcenter.framework.utils.ScreenUtils;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://api.gamecenter.example/startup/index", builder = RequestBuilder.class)
public class StartupRequest extends BaseRequest {

    public StartupRequest() {
        // The data is a snapshot taken when the request is constructed, not when it is sent.
        buildJunSInfo();
    }

    /**
     * Fills the request body with device, app and activation info.
     */
    private void buildJunSInfo() {
        try {
            // Width and height are joined into one string around a decoded separator; for example,
            // 1080 and 1920 yield 1080, the separator, then 1920.
            jhJson.put(
                    DecryptUtil.decode(new byte[] {},
                            new byte[] {}),
                    (ScreenUtils.getScreenWidth()
                            + DecryptUtil.decode(new byte[] {}, new byte[] {})
                            + ScreenUtils.getScreenHeight()));

            jhJson.put(
                    DecryptUtil.decode(new byte[] {},
                            new byte[] {}), DeviceUtils.getModel());
            jhJson.put(
                    DecryptUtil.decode(new byte[] {}, new byte[] {}),
                    DecryptUtil.decode(new byte[] {}, new byte[] {}));

            jhJson.put(DecryptUtil.decode(new byte[] {},
                    new byte[] {}), JHConstants.OS_VER);

            jhJson.put(
                    DecryptUtil.decode(new byte[] {},
                            new byte[] {}), DeviceUtils.getManufacturer());

            // Assumes a current activity exists; a null one throws a NullPointerException, which
            // the JSONException handler below does not catch.
            jhJson.put(DecryptUtil.decode(new byte[] {},
                    new byte[] {}),
                    JHSdkImpl.getCurrentActivity().getPackageName());
            jhJson.put(
                    DecryptUtil.decode(new byte[] {},
                            new byte[] {}), JHUtils.getNetWorkTypeName());
            // The storage figure in MB is turned into a String by concatenation.
            jhJson.put(DecryptUtil.decode(new byte[] {},
                            new byte[] {}),
                    ("" + JHUtils.getAvailableStorageInMB()));

            jhJson.put(DecryptUtil.decode(new byte[] {},
                    new byte[] {}), NetworkUtils.getNetworkOperatorName());

            // The value stored under this key is picked by whether the SDK reports its first
            // activation.
            if(SDKData.getSdkFirstActive()) {
                jhJson.put(
                        DecryptUtil.decode(new byte[] {},
                                new byte[] {}),
                        DecryptUtil.decode(new byte[] {},
                                new byte[] {}));
            } else {
                jhJson.put(
                        DecryptUtil.decode(new byte[] {},
                                new byte[] {}),
                        DecryptUtil.decode(new byte[] {},
                                new byte[] {}));
            }
            jhJson.put(DecryptUtil.decode(new byte[] {},
                    new byte[] {}), buildActiveSign());
            jhJson.put(DecryptUtil.decode(new byte[] {},
                    new byte[] {}),
                    DeviceIdProvider.getInstance().resolveUuid());

            // Called after every field has been added.
            encryptGInfo(DecryptUtil.decode(new byte[] {},
                    new byte[] {}));

        } catch (JSONException e) {
            // A JSONException is only logged, so fields added before the failure stay in the body
            // and the rest are missing.
            e.printStackTrace();
        }
    }

    @Override
    public String getJunSInfo() {
        // With no body, an empty string is returned instead of throwing.
        if (jhJson == null) return "";
        if (jhJson.has(DecryptUtil.decode(new byte[] {},
                new byte[] {}))) {
            // The removal changes jhJson itself, so this entry is also gone for any later reads of
            // the body.
            jhJson.remove(DecryptUtil.decode(new byte[] {},
                    new byte[] {}));
        }
        return jhJson.toString();
    }

}
