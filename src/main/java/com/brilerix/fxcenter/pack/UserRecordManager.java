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

    // Puts the record at the head of the stored list, replacing any entry with the same channel.
    public static void saveRecord(PayInfo payInfo) {
        if (payInfo == null ||
                TextUtils.isEmpty(payInfo.getAppId()) || TextUtils.isEmpty(payInfo.getOrderId())) {
            return;
        }
        LinkedList<PayInfo> records = loadRecords();
        if (records != null) {
            if (!records.isEmpty()) {
                for (Iterator<PayInfo> itr = records.iterator(); itr.hasNext(); ) {
                    PayInfo record = itr.next();
                    if (!TextUtils.isEmpty(payInfo.getChannel()) && !TextUtils.isEmpty(record.getChannel())) {
                        if (payInfo.getChannel().equals(record.getChannel())) {
                            itr.remove();
                        }
                    }
                }
            }
            records.addFirst(payInfo);
        }
        if (records != null && !records.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int index = 0; index < records.size(); index++) {
                    JSONObject jsonObject = PayInfo.toJsonObject(records.get(index));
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

    public static void removeRecord(PayInfo payInfo) {
        LinkedList<PayInfo> records = loadRecords();
        if (records != null && !records.isEmpty() && payInfo != null && !TextUtils.isEmpty(payInfo.getChannel())) {
            for (Iterator<PayInfo> itr = records.iterator(); itr.hasNext(); ) {
                PayInfo record = itr.next();
                if (!TextUtils.isEmpty(payInfo.getChannel()) && !TextUtils.isEmpty(record.getChannel())) {
                    if (payInfo.getChannel().equals(record.getChannel())) {
                        itr.remove();
                    }
                }
            }
            if (!records.isEmpty()) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (int index = 0; index < records.size(); index++) {
                        JSONObject jsonObject = PayInfo.toJsonObject(records.get(index));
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
                UserStore.saveUserInfo("");
            }
        }
    }

    public static void setLastLogin(PayInfo payInfo) {
        SDKData.setUserLastLogin(PayInfo.toJsonString(payInfo));
    }

    public static String toLoginJson(PayInfo payInfo) {
        if (!TextUtils.isEmpty(payInfo.getChannel()) && !TextUtils.isEmpty(payInfo.getAppId())
                && !TextUtils.isEmpty(payInfo.getProductName())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), payInfo.getChannel());
                jsonObject.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), payInfo.getAppId());
                jsonObject.put(DecryptUtil.decode(new byte[] {}, new byte[] {}), payInfo.getProductName());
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

    public static void updateRecord(PayInfo payInfo) {
        LinkedList<PayInfo> records = loadRecords();
        if (records != null && !records.isEmpty()) {
            for (PayInfo record : records) {
                if (!TextUtils.isEmpty(record.getAppId()) && !TextUtils.isEmpty(payInfo.getAppId())) {
                    if (record.getAppId().equals(payInfo.getAppId())) {
                        record.setOrderId(payInfo.getOrderId());
                    }
                }
            }
        }
        if (records != null && !records.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int index = 0; index < records.size(); index++) {
                    JSONObject jsonObject = PayInfo.toJsonObject(records.get(index));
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

    public static void updateLastLogin(PayInfo payInfo) {
        PayInfo lastPay = getLastLogin();
        if (lastPay != null &&
                !TextUtils.isEmpty(lastPay.getAppId()) && !TextUtils.isEmpty(payInfo.getAppId())) {
            if (lastPay.getAppId().equals(payInfo.getAppId())) {
                lastPay.setOrderId(payInfo.getOrderId());
                setLastLogin(lastPay);
            }
        }
    }

    // Records are persisted as a JSON array string.
    public static LinkedList<PayInfo> loadRecords() {
        LinkedList<PayInfo> dataEntries = new LinkedList<>();
        String jsonString = UserStore.loadUserInfo();
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                        PayInfo payInfo = PayInfo.fromJson(jsonObject.toString());
                        if (payInfo != null) {
                            dataEntries.addLast(payInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataEntries;
    }

    public static PayInfo getLastLogin() {
        return PayInfo.fromJson(SDKData.getUserLastLogin());
    }

    public static void createRecord(String appId, String orderId) {
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(appId)) {
            PayInfo payInfo = new PayInfo();
            payInfo.setOrderId(orderId);
            payInfo.setAppId(appId);
            updateLastLogin(payInfo);
            updateRecord(payInfo);
        }
    }
}
