/*
 * Represents a status as either a default entry carrying a decoded label or a coded entry carrying
 * a code and message. The mode field tells the two apart and is fixed by whichever constructor
 * ran. toString writes all four fields to JSON under keys returned by DecryptUtil.decode.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusInfo {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_CODED = 1;

    /**
     * Decoded a single time during class initialization.
     */
    public static final String DEFAULT_KEY = DecryptUtil.decode(new byte[]{}, new byte[]{});

    public int mode = TYPE_DEFAULT;
    public String label;
    public int code;
    public String message;

    /**
     * Only label is assigned; mode remains TYPE_DEFAULT, code 0 and message null.
     */
    public StatusInfo() {
        label = DecryptUtil.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Sets mode to TYPE_CODED and leaves label null.
     */
    public StatusInfo(int code, String message) {
        this.mode = TYPE_CODED;
        this.code = code;
        this.message = message;
    }

    public static StatusInfo createWithCode(int code, String message) {
        return new StatusInfo(code, message);
    }

    public static StatusInfo createEmpty() {
        return new StatusInfo();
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
        // Used only when a put throws JSONException; the stack trace has already been printed at
        // that point.
        return super.toString();
    }
}
