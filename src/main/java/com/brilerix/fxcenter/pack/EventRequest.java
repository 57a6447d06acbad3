/*
 * Builds the encrypted body of an event request whose URL and builder come from the HttpRequest
 * annotation. The constructor reads an event type from the data map, maps four known types to
 * event names, then fills the inherited jhJson either with a full set of user and event fields or
 * with a short set, and finally calls encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import java.util.HashMap;

import org.json.JSONException;

@HttpRequest(url = "https://api.example/event/index", builder = RequestBuilder.class)
public class EventRequest extends BaseRequest
{
    public EventRequest(HashMap<String, String> data) {
        buildJunSInfo(data);
    }

    private void buildJunSInfo(HashMap<String, String> data) {
        try {
            String eventName = "";
            // The type key must be present: a null value makes the equals call below throw
            // NullPointerException, which the JSONException handler does not catch.
            String eventType = data.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            if (eventType.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                eventName = DecryptUtil.decode(new byte[]{}, new byte[]{});
            } else if (eventType.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                eventName = DecryptUtil.decode(new byte[]{}, new byte[]{});
            } else if (eventType.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                eventName = DecryptUtil.decode(new byte[]{}, new byte[]{});
            } else if (eventType.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                eventName = DecryptUtil.decode(new byte[]{}, new byte[]{});
            }

            // A known type adds user name and id, the event name, six values copied from data and
            // a sign; an unknown type adds only user fields, two data values and a sign.
            if (!eventName.equals("")) {
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), data.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), eventName);
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), data.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), data.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), data.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), data.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), data.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), buildSign());
            } else {
                // A null SDK user name writes empty strings for both user fields instead of
                // reading SDKData.
                if (SDKData.getSdkUserName() == null) {
                    jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), "");
                    jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), "");
                } else {
                    jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
                    jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
                }
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), data.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), data.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                jhJson.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), buildSign());
            }
            // Runs after all fields are in jhJson, so nothing added later is covered.
            encryptGInfo(DecryptUtil.decode(new byte[]{}, new byte[]{}));

        } catch (JSONException e) {
            // On a JSON error the fields added so far stay in jhJson and encryptGInfo is not
            // reached.
            e.printStackTrace();
        }
    }
}
