/*
 * Carries a response in one of two shapes: plain text, or a code plus an extra string. The
 * constructor chosen sets type. toString writes all four fields to JSON under keys from
 * DecryptUtil.decode, including the ones the other shape leaves unset.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_CODED = 1;
    /**
     * Stays TYPE_TEXT unless the (code, extra) constructor runs, which is the only place it
     * becomes TYPE_CODED; that constructor leaves text null.
     */
    public int type = TYPE_TEXT;
    public int code;
    public String extra;
    public String text;

    /**
     * Leaves code at 0 and extra null, so a text response serializes with those defaults.
     */
    public ResponseData(String text) {
        this.text = text;
    }

    public ResponseData(int code, String extra) {
        type = TYPE_CODED;
        this.code = code;
        this.extra = extra;
    }

    public static ResponseData fromText(String text) {
        return new ResponseData(text);
    }

    public static ResponseData fromCode(int code, String extra) {
        return new ResponseData(code,extra);
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        String typeKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
        String textKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
        String codeKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
        String extraKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(typeKey, type);
            jsonObject.put(textKey, text);
            jsonObject.put(codeKey, code);
            jsonObject.put(extraKey, extra);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only if a put throws JSONException, after the stack trace is printed.
        return super.toString();
    }
}
