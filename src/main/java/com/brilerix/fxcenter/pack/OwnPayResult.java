/*
 * Holds a payment outcome as a status code taken from PayResult's constants plus a message, with
 * factories for the success and failure codes and a toString that emits both fields as JSON.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnPayResult {
    public int code;

    public String message;

    public OwnPayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static OwnPayResult failure(String message) {
        return new OwnPayResult(PayResult.STATUS_FAILURE, message);
    }

    public static OwnPayResult success(String message) {
        return new OwnPayResult(PayResult.STATUS_SUCCESS, message);
    }

    @Override
    public String toString() {
        // A null message leaves its key out; if a put throws, the stack trace is printed and
        // Object's default string is returned.
        JSONObject o = new JSONObject();
        try {
            o.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), code);
            o.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), message);
            return o.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
