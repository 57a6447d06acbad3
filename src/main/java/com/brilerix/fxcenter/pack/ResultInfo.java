/*
 * Describes a result either as a default entry whose label is a decoded string, or as a coded
 * entry with an integer code and message, and mode records which constructor ran. toString emits
 * mode, label, code and message as JSON, each key obtained from DecryptUtil.decode.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultInfo {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_CODED = 1;

    /**
     * Computed once when the class is initialized, via DecryptUtil.decode.
     */
    public static final String DEFAULT_KEY = DecryptUtil.decode(new byte[]{}, new byte[]{});

    public int mode = TYPE_DEFAULT;
    public String label;
    public int code;
    public String message;

    /**
     * Mode stays TYPE_DEFAULT, code 0 and message null; only label is set.
     */
    public ResultInfo() {
        label = DecryptUtil.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Label is left null in this case, while mode switches to TYPE_CODED.
     */
    public ResultInfo(int code, String message) {
        this.mode = TYPE_CODED;
        this.code = code;
        this.message = message;
    }

    public static ResultInfo createWithCode(int code, String message) {
        return new ResultInfo(code, message);
    }

    public static ResultInfo createEmpty() {
        return new ResultInfo();
    }

    public int getMode() {
        return mode;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        String modeKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
        String labelKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
        String codeKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
        String messageKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(modeKey, mode);
            jsonObject.put(labelKey, label);
            jsonObject.put(codeKey, code);
            jsonObject.put(messageKey, message);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fallback when a put throws JSONException; the result is then Object's default
        // class-and-hash string.
        return super.toString();
    }
}
