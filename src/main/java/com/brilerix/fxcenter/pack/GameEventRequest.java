/*
 * Fills the JSON body of a request to the game event endpoint named in the annotation, with
 * RequestBuilder given as its builder. The constructor writes into jhJson, inherited from
 * BaseRequest, in a fixed order: device fields (screen size, model, OS version, manufacturer,
 * current package, network type, carrier, boot count), then two values from the caller's map, then
 * buildSign's result. Last, it passes one key to encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.api.JHConstants;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.JHUtils;
import com.brilerix.fxcenter.framework.utils.DeviceUtils;
import com.brilerix.fxcenter.framework.utils.NetworkUtils;
import com.brilerix.fxcenter.framework.utils.ScreenUtils;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import java.util.HashMap;

import org.json.JSONException;

@HttpRequest(
        url = "https://center.vendor.example/event/game",
        builder = RequestBuilder.class
)
public class GameEventRequest extends BaseRequest {

    public GameEventRequest(HashMap<String, String> gInfo) {

        buildJunSInfo(gInfo);
    }

    private void buildJunSInfo(HashMap<String, String> gInfo) {

        try {

            // Width and height are joined into one string around a second DecryptUtil.decode
            // result, giving a single entry rather than two numbers.
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), ScreenUtils.getScreenWidth() +
                    DecryptUtil.decode(new byte[]{}, new byte[]{}) + ScreenUtils.getScreenHeight());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), DeviceUtils.getModel());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), JHConstants.OS_VER);
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), DeviceUtils.getManufacturer());
            // If getCurrentActivity() returns null, the NullPointerException is not caught here,
            // because only JSONException is handled, so it leaves the constructor.
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), JHSdkImpl.getCurrentActivity().getPackageName());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), JHUtils.getNetWorkTypeName());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), NetworkUtils.getNetworkOperatorName());
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getBootCount() + "");

            // A key missing from gInfo gives null, and JSONObject.put with a null value removes
            // the entry instead of storing it. A null gInfo throws before this point is passed.
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), gInfo.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), gInfo.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));

            // buildSign runs only after every device and game field is in jhJson.
            jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), buildSign());

            encryptGInfo(DecryptUtil.decode(new byte[]{}, new byte[]{}));

        } catch (JSONException e) {

            // A JSON failure is only printed, and the body keeps whatever puts succeeded before
            // it.
            e.printStackTrace();
        }
    }

}
