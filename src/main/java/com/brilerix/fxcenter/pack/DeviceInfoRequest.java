/*
 * Builds the body of a device report request. Each constructor fills the inherited jhJson object
 * with the screen size, device model, OS version, manufacturer, the current activity's package
 * name, network type, operator name and the given channel. It adds user and order fields when the
 * channel equals certain decoded values. A sign from buildSign is put in last, and encryptGInfo is
 * then called with a decoded name. The @HttpRequest annotation names RequestBuilder as the builder
 * for the request.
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

@HttpRequest(
        url = "",
        builder = RequestBuilder.class
)
public class DeviceInfoRequest extends BaseRequest {
    /**
     * The event type is passed on as the channel value. It is stored in the JSON and also decides
     * which optional fields are added.
     */
    public DeviceInfoRequest(String eventType, String orderId) {
        this.buildJunSInfo(eventType, orderId);
    }

    /**
     * The channel must not be null because equals is called on it. Only JSONException is caught,
     * so any other failure, such as a null current activity, leaves the constructor as an
     * exception.
     */
    private void buildJunSInfo(String channel, String orderId) {
        try {
            // The screen size is stored as one string: for a 1080 by 1920 screen it is "1080",
            // then the decoded separator, then "1920".
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), "" + ScreenUtils.getScreenWidth() + DecryptUtil.decode(new byte[0], new byte[0]) + ScreenUtils.getScreenHeight());
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), DeviceUtils.getModel());
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), DecryptUtil.decode(new byte[0], new byte[0]));
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), JHConstants.OS_VER);
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), DeviceUtils.getManufacturer());
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), JHSdkImpl.getCurrentActivity().getPackageName());
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), JHUtils.getNetWorkTypeName());
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), NetworkUtils.getNetworkOperatorName());
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), channel);
            // A match here adds only the user id; the next check adds the user id, the order id
            // and the current pay order.
            if (channel.equals(DecryptUtil.decode(new byte[0], new byte[0]))) {
                this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), SDKData.getSdkUserId());
            }
            if (channel.equals(DecryptUtil.decode(new byte[0], new byte[0]))) {
                this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), SDKData.getSdkUserId());
                this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), orderId);
                this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), SDKData.getCurrentMPayOrder());
            }
            // buildSign runs only after every other field is in jhJson, so moving a put below this
            // line changes what jhJson holds when the sign is built.
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), buildSign());
            encryptGInfo(DecryptUtil.decode(new byte[0], new byte[0]));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same fields as the two-argument form, except that the order branch adds no
     * current pay order.
     */
    public DeviceInfoRequest(String channel, String orderId, boolean hasUserId) {
        this.buildJunSInfo(channel, orderId, hasUserId);
    }

    private void buildJunSInfo(String channel, String orderId, boolean hasUserId) {
        try {
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), "" + ScreenUtils.getScreenWidth() + DecryptUtil.decode(new byte[0], new byte[0]) + ScreenUtils.getScreenHeight());
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), DeviceUtils.getModel());
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), DecryptUtil.decode(new byte[0], new byte[0]));
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), JHConstants.OS_VER);
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), DeviceUtils.getManufacturer());
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), JHSdkImpl.getCurrentActivity().getPackageName());
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), JHUtils.getNetWorkTypeName());
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), NetworkUtils.getNetworkOperatorName());
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), channel);
            if (channel.equals(DecryptUtil.decode(new byte[0], new byte[0]))) {
                this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), SDKData.getSdkUserId());
            }
            // Unlike the two-argument builder, this branch adds only the user id and the order id.
            if (channel.equals(DecryptUtil.decode(new byte[0], new byte[0]))) {
                this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), SDKData.getSdkUserId());
                this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), orderId);
            }
            this.jhJson.put(DecryptUtil.decode(new byte[0], new byte[0]), buildSign());
            encryptGInfo(DecryptUtil.decode(new byte[0], new byte[0]));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
