/*
 * Holds a payment outcome as an integer code and a message. It is built directly, through the
 * success and failure factories, or copied from an OwnPayResult or an OPayEv event, and toString
 * renders both fields as JSON.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OPayEv;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult {

    /**
     * Success is 0 and failure is 1; the copying constructors pass through whatever code their
     * source reports, so other values can appear.
     */
    public static final int STATUS_FAILURE = 1;
    public static final int STATUS_SUCCESS = 0;

    public int code;
    public String msg;

    public PayResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public PayResult(OwnPayResult ownResult) {
        code = ownResult.getCode();
        msg = ownResult.getMessage();
    }

    public PayResult(OPayEv event) {
        code = event.getRet();
        msg = event.getPayMsg();
    }

    public static PayResult failure(String msg) {
        return new PayResult(STATUS_FAILURE,msg);
    }

    public static PayResult success(String msg) {
        return new PayResult(STATUS_SUCCESS, msg);
    }
    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Both JSON keys come from DecryptUtil.decode; if building the JSON throws, toString falls
        // back to Object.toString.
        String codeKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
        String msgKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(codeKey, code);
            jsonObject.put(msgKey, msg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

}
