/*
 * Keeps a local list of saved user accounts plus a separate last-login entry. The list is stored
 * through UserStore as a JSON array string, and the last login is stored through SDKData. Each
 * mutating method follows the same cycle: loadRecords parses the whole list, the method changes
 * the list in memory, and it serializes the full list and writes it back. Entries are matched by
 * user id when saving or removing, and by user name when passwords are updated. Nothing is cached
 * between calls, so each call reads the store again.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRecordManager {

    // Puts the record at the head of the stored list, replacing any entry with the same user id.
    public static void saveRecord(UserRecord userRecord) {
        // A record without both a user name and a password is never stored.
        if (userRecord == null ||
                TextUtils.isEmpty(userRecord.getUserName()) || TextUtils.isEmpty(userRecord.getPassword())) {
            return;
        }
        LinkedList<UserRecord> records = loadRecords();
        // The loadRecords shown here always returns a list, possibly empty, so this check always
        // passes.
        if (records != null) {
            if (!records.isEmpty()) {
                for (Iterator<UserRecord> itr = records.iterator(); itr.hasNext(); ) {
                    UserRecord record = itr.next();
                    // Only entries where both sides have a user id can match. A record without an
                    // id never replaces anything, so duplicates by name can build up.
                    if (!TextUtils.isEmpty(userRecord.getUserId()) && !TextUtils.isEmpty(record.getUserId())) {
                        if (userRecord.getUserId().equals(record.getUserId())) {
                            itr.remove();
                        }
                    }
                }
            }
            // Example: a stored list [A(id 1), B(id 2)] and a new record with id 2 becomes [new,
            // A].
            records.addFirst(userRecord);
        }
        if (records != null && !records.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int index = 0; index < records.size(); index++) {
                    JSONObject jsonObject = UserRecord.toJsonObject(records.get(index));
                    // Records that toJsonObject cannot convert are skipped, not saved.
                    if (jsonObject != null) {
                        jsonArray.put(jsonObject);
                    }
                }
                // The store is not written when nothing converted, so existing data is left as it
                // was.
                if (jsonArray.length() > 0) {
                    UserStore.saveUserInfo(jsonArray.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every stored entry whose user id equals the given record's id. Nothing happens for a
     * null record, a record without an id, or an empty store.
     */
    public static void removeRecord(UserRecord userRecord) {
        LinkedList<UserRecord> records = loadRecords();
        if (records != null && !records.isEmpty() && userRecord != null && !TextUtils.isEmpty(userRecord.getUserId())) {
            for (Iterator<UserRecord> itr = records.iterator(); itr.hasNext(); ) {
                UserRecord record = itr.next();
                if (!TextUtils.isEmpty(userRecord.getUserId()) && !TextUtils.isEmpty(record.getUserId())) {
                    if (userRecord.getUserId().equals(record.getUserId())) {
                        itr.remove();
                    }
                }
            }
            if (!records.isEmpty()) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (int index = 0; index < records.size(); index++) {
                        JSONObject jsonObject = UserRecord.toJsonObject(records.get(index));
                        if (jsonObject != null) {
                            jsonArray.put(jsonObject);
                        }
                    }
                    if (jsonArray.length() > 0) {
                        UserStore.saveUserInfo(jsonArray.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Emptying the list writes an empty string, which loadRecords reads back as an
                // empty list.
                UserStore.saveUserInfo("");
            }
        }
    }

    public static void setLastLogin(UserRecord userRecord) {
        SDKData.setUserLastLogin(UserRecord.toJsonString(userRecord));
    }

    /**
     * Needs user id, user name and token. If any is empty it returns a fixed decoded string, and
     * on a JSONException it returns null. A null record throws a NullPointerException.
     */
    public static String toLoginJson(UserRecord userRecord) {
        if (!TextUtils.isEmpty(userRecord.getUserId()) && !TextUtils.isEmpty(userRecord.getUserName())
                && !TextUtils.isEmpty(userRecord.getToken())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), userRecord.getUserId());
                jsonObject.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), userRecord.getUserName());
                jsonObject.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), userRecord.getToken());
                // The partner id comes from the global SDK config, not from the record.
                jsonObject.put(DecryptUtil.decode(new byte[] {}, new byte[] {}),
                        SDKApplication.getSdkConfig().getPartnerId());
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return DecryptUtil.decode(new byte[] {}, new byte[] {});
    }

    /**
     * Copies the password to every stored entry with the same user name. It never adds an entry,
     * so an unknown name changes nothing except rewriting the existing list.
     */
    public static void updateRecord(UserRecord userRecord) {
        LinkedList<UserRecord> records = loadRecords();
        if (records != null && !records.isEmpty()) {
            for (UserRecord record : records) {
                if (!TextUtils.isEmpty(record.getUserName()) && !TextUtils.isEmpty(userRecord.getUserName())) {
                    if (record.getUserName().equals(userRecord.getUserName())) {
                        record.setPassword(userRecord.getPassword());
                    }
                }
            }
        }
        // Writes the whole list back, even when no entry matched.
        if (records != null && !records.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int index = 0; index < records.size(); index++) {
                    JSONObject jsonObject = UserRecord.toJsonObject(records.get(index));
                    if (jsonObject != null) {
                        jsonArray.put(jsonObject);
                    }
                }
                if (jsonArray.length() > 0) {
                    UserStore.saveUserInfo(jsonArray.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only changes the last-login entry when its user name equals the given one. The updated copy
     * is written back through setLastLogin.
     */
    public static void updateLastLogin(UserRecord userRecord) {
        UserRecord lastLogin = getLastLogin();
        if (lastLogin != null &&
                !TextUtils.isEmpty(lastLogin.getUserName()) && !TextUtils.isEmpty(userRecord.getUserName())) {
            if (lastLogin.getUserName().equals(userRecord.getUserName())) {
                lastLogin.setPassword(userRecord.getPassword());
                setLastLogin(lastLogin);
            }
        }
    }

    // Records are persisted as a JSON array string.
    public static LinkedList<UserRecord> loadRecords() {
        LinkedList<UserRecord> dataEntries = new LinkedList<>();
        String jsonString = UserStore.loadUserInfo();
        // When nothing is stored, an empty list is returned.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int index = 0; index < jsonArray.length(); index++) {
                    // The list keeps the stored array order, so the head written by saveRecord is
                    // read back first.
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                        UserRecord userRecord = UserRecord.fromJson(jsonObject.toString());
                        if (userRecord != null) {
                            dataEntries.addLast(userRecord);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataEntries;
    }

    public static UserRecord getLastLogin() {
        return UserRecord.fromJson(SDKData.getUserLastLogin());
    }

    /**
     * Only refreshes the password of an existing last-login entry and of existing stored entries
     * with this name. No new entry is created, because updateRecord does not insert.
     */
    public static void createRecord(String userName, String password) {
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(userName)) {
            UserRecord userRecord = new UserRecord();
            userRecord.setPassword(password);
            userRecord.setUserName(userName);
            updateLastLogin(userRecord);
            updateRecord(userRecord);
        }
    }
}
