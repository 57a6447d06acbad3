/*
 * Serializes the device identifier from DeviceIdProvider into a single-entry JSON string keyed by
 * a DecryptUtil.decode result.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigPayload {

    public static final int DEFAULT_INDEX = 0;
    public int index = DEFAULT_INDEX;

    public ConfigPayload() {
    }

    public static ConfigPayload create() {
        return new ConfigPayload();
    }

    public String toJson() {
        String deviceIdKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(deviceIdKey, DeviceIdProvider.getInstance().resolveMd5DeviceId());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when building the JSON throws JSONException; callers then get this decoded
        // string instead of a JSON object.
        return DecryptUtil.decode(new byte[]{}, new byte[]{});
    }
}
