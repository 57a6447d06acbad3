/*
 * Converts a saved user account to and from JSON, taking every key name from a DecryptUtil.decode
 * call. fromJson rebuilds a record and returns null instead of throwing when the text is empty,
 * malformed or missing a required value. toJsonString and toJsonObject write name, id, password,
 * token, state and, when set, phone, but only for a record whose id, name, password and token are
 * all non-empty. toString requires nothing and writes whatever is set.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import org.json.JSONObject;

public class UserRecord {
    public String userName;
    public String userId;
    public String password;
    public String token;
    public String phone;
    public int state;

    public UserRecord() {
        // The state defaults to 2 and keeps that value when the JSON has no state key.
        this.state = 2;
    }

    public static UserRecord fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            UserRecord record = new UserRecord();
            // getString throws for a missing key, so name, id, password and token must all be
            // present. A token that is present but empty still passes, while an empty name, id or
            // password is rejected further down.
            record.setUserName(jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            record.setUserId(jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            record.setPassword(jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            record.setToken(jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            // State and phone are optional. has() guards each of them, so a missing key keeps the
            // default instead of failing the parse.
            if (jsonObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                record.setState(jsonObject.getInt(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            }
            if (jsonObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                record.setPhone(jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            }
            // Example: a record whose password is an empty string parses but is rejected here and
            // yields null. A record with an empty token passes here, yet toJsonString would return
            // null for it.
            if (TextUtils.isEmpty(record.getUserId()) || TextUtils.isEmpty(record.getPassword()) || TextUtils.isEmpty(record.getUserName())) {
                return null;
            }
            return record;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJsonString(UserRecord info) {
        // All four of id, name, password and token must be non-empty. The phone is written only
        // when set; the state is always written.
        if (info != null && !TextUtils.isEmpty(info.getUserId()) && !TextUtils.isEmpty(info.getUserName()) && !TextUtils.isEmpty(info.getPassword()) && !TextUtils.isEmpty(info.getToken())) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getUserName());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getUserId());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getPassword());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getToken());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getState());
                if (!TextUtils.isEmpty(info.getPhone())) {
                    jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getPhone());
                }
                return jSONObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Uses the same guard and fields as toJsonString but returns the JSONObject itself rather than
     * its text. Putting the phone before the state does not change the object's content.
     */
    public static JSONObject toJsonObject(UserRecord info) {
        if (info != null && !TextUtils.isEmpty(info.getUserId()) && !TextUtils.isEmpty(info.getUserName()) && !TextUtils.isEmpty(info.getPassword()) && !TextUtils.isEmpty(info.getToken())) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getUserName());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getUserId());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getPassword());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getToken());
                if (!TextUtils.isEmpty(info.getPhone())) {
                    jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getPhone());
                }
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getState());
                return jSONObject;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public int getState() {
        return state;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), userName);
            jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), userId);
            jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), state);
            // Unlike the two serializers, this requires nothing: name, id and state are always
            // written, and the rest only when non-empty, so a half-filled record still prints.
            if (!TextUtils.isEmpty(password)) {
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), password);
            }
            if (!TextUtils.isEmpty(token)) {
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), token);
            }
            if (!TextUtils.isEmpty(phone)) {
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), phone);
            }
            return jSONObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // If building the JSON throws, this falls back to Object's class-and-hash form.
            return super.toString();
        }
    }
}
