package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import org.json.JSONObject;

public class PayInfo {
    public String appId;
    public String channel;
    public String orderId;
    public String productName;
    public String notifyUrl;
    public int state;

    public PayInfo() {
        this.state = 2;
    }

    public static PayInfo fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            PayInfo payInfo = new PayInfo();
            payInfo.setAppId(jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            payInfo.setChannel(jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            payInfo.setOrderId(jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            payInfo.setProductName(jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            if (jsonObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                payInfo.setState(jsonObject.getInt(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            }
            if (jsonObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                payInfo.setNotifyUrl(jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})));
            }
            if (TextUtils.isEmpty(payInfo.getChannel()) || TextUtils.isEmpty(payInfo.getOrderId()) || TextUtils.isEmpty(payInfo.getAppId())) {
                return null;
            }
            return payInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJsonString(PayInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getChannel()) && !TextUtils.isEmpty(info.getAppId()) && !TextUtils.isEmpty(info.getOrderId()) && !TextUtils.isEmpty(info.getProductName())) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getAppId());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getChannel());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getOrderId());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getProductName());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getState());
                if (!TextUtils.isEmpty(info.getNotifyUrl())) {
                    jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getNotifyUrl());
                }
                return jSONObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static JSONObject toJsonObject(PayInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getChannel()) && !TextUtils.isEmpty(info.getAppId()) && !TextUtils.isEmpty(info.getOrderId()) && !TextUtils.isEmpty(info.getProductName())) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getAppId());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getChannel());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getOrderId());
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getProductName());
                if (!TextUtils.isEmpty(info.getNotifyUrl())) {
                    jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), info.getNotifyUrl());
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

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public int getState() {
        return state;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public void setChannel(String str) {
        this.channel = str;
    }

    public void setNotifyUrl(String str) {
        this.notifyUrl = str;
    }

    public void setOrderId(String str) {
        this.orderId = str;
    }

    public void setProductName(String str) {
        this.productName = str;
    }

    public void setState(int i) {
        this.state = i;
    }

    @Override
    public String toString() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), appId);
            jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), channel);
            jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), state);
            if (!TextUtils.isEmpty(orderId)) {
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), orderId);
            }
            if (!TextUtils.isEmpty(productName)) {
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), productName);
            }
            if (!TextUtils.isEmpty(notifyUrl)) {
                jSONObject.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), notifyUrl);
            }
            return jSONObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
