package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult2 {
    public int code;

    public String message;

    public PayResult2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static PayResult2 success(String message) {
        return new PayResult2(1, message);
    }

    public static PayResult2 failure(String message) {
        return new PayResult2(0, message);
    }

    @Override
    public String toString() {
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
