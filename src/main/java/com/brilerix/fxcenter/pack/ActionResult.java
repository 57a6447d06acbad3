/*
 * Carries the outcome of an action in one of two forms, a bare name or a numeric code with a data
 * string, and renders its fields as a JSON object string.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionResult {
    // 0:name,1:code+data
    public int kind = 0;
    public String name;
    public int code;
    public String data;

    public static ActionResult create(int action, String data) {
        return new ActionResult(action, data);
    }

    public ActionResult(String name) {
        this.name = name;
    }

    public ActionResult(int code, String data) {
        this.kind = 1;
        this.code = code;
        this.data = data;
    }

    public static ActionResult createFromText(String text) {
        return new ActionResult(text);
    }

    public int getKind() {
        return kind;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // All four fields are written whatever the kind; org.json drops a key whose value is null,
        // and if a put throws, the stack trace is printed and Object's default string is returned.
        JSONObject o = new JSONObject();
        try {
            o.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), kind);
            o.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), name);
            o.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), code);
            o.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), data);
            return o.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
