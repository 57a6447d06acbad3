/*
 * Caches device identifiers (OAID, IMEI, MAC address, Android ID, an MD5-based device id, a random
 * id and a settable device id) in one SPUtils store, passing every value through
 * JHEncrypt.encryptInfo on save and decryptInfo on read. The resolve methods share a pattern:
 * return "" if the stored value equals unsetMarker, return the stored value if non-empty,
 * otherwise query DeviceIdentifier or DeviceUtils and store either the result or unsetMarker so
 * later calls skip the lookup. init must run first, because it sets appContext for those lookups
 * and starts an asynchronous OAID fetch. One shared instance comes from getInstance.
 */
package com.brilerix.fxcenter.pack;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.utils.DeviceUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.utils.SPUtils;

import java.util.UUID;

public class DeviceIdProvider
{

    public static final String legacyKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
    public static final String macAddressKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
    public static final String imeiKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
    public static final String androidIdKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
    public static final String deviceIdKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
    public static final String md5Key = DecryptUtil.decode(new byte[]{}, new byte[]{});
    public static final String oaidKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
    public static final String uuidKey = DecryptUtil.decode(new byte[]{}, new byte[]{});
    /**
     * Sentinel stored after a failed lookup, so that the matching resolve method returns "" from
     * then on instead of querying the device again.
     */
    public static final String unsetMarker = DecryptUtil.decode(new byte[]{}, new byte[]{});
    /**
     * Shared by every save and get method below; keys are the static key strings above.
     */
    public static final SPUtils prefs = SPUtils.getInstance(DecryptUtil.decode(new byte[]{}, new byte[]{}));
    /**
     * Held in memory only through setOverrideId/getOverrideId; it is never written to prefs and
     * getDeviceId does not read it.
     */
    public static String overrideDeviceId = DecryptUtil.decode(new byte[]{}, new byte[]{});
    /**
     * Null until init runs; every DeviceIdentifier lookup in this class receives it.
     */
    public Context appContext;

    public static boolean isValid(String value) {
        return containsValidChars(value);
    }

    public static void cacheOaid(String value) {
        saveOaid(value);
    }

    public static void setOverrideId(String value) {
        overrideDeviceId = value;
    }

    public static String getOverrideId() {
        return overrideDeviceId;
    }

    public static void saveOaid(String value) {
        prefs.put(oaidKey, JHEncrypt.encryptInfo(value));
    }

    public static String getOaid() {
        return JHEncrypt.decryptInfo(prefs.getString(oaidKey));
    }

    public String resolveOaid() {
        if (unsetMarker.equals(getOaid())) {
            return "";
        }
        if (!TextUtils.isEmpty(getOaid())) {
            return getOaid();
        }
        String oaid = DeviceIdentifier.getOAID(appContext);
        // A live OAID is kept only if it is non-empty and has at least one character accepted by
        // containsValidChars; otherwise unsetMarker is stored below.
        if (!TextUtils.isEmpty(oaid) && containsValidChars(oaid)) {
            saveOaid(oaid);
            return oaid;
        }
        saveOaid(unsetMarker);
        if (unsetMarker.equals(unsetMarker)) {
            return "";
        }
        return unsetMarker;
    }

    /**
     * Returns only what setDeviceId stored, not the MD5 id from resolveMd5DeviceId.
     */
    public String getDeviceId() {
        return getStoredDeviceId();
    }

    public String resolveMd5DeviceId() {
        // A stored MD5 is reused when the SDK is not on its first activation; on first activation
        // it is reused only if it equals the lower-case MD5 of the cached OAID, otherwise the
        // chain below recomputes and overwrites it.
        if (!TextUtils.isEmpty(getStoredMd5())) {
            if (!SDKData.getSdkFirstActive()) {
                return getStoredMd5();
            } else if (!TextUtils.isEmpty(getOaid())) {
                String oaidMd5 = EncryptUtils.encryptMD5ToString(getOaid()).toLowerCase();
                if (getStoredMd5().equals(oaidMd5)) {
                    return getStoredMd5();
                }
            }
        }
        // Fallback order: cached OAID, live OAID, IMEI, Android ID, then a random UUID; the first
        // usable source is hashed, saved with saveMd5 and returned, so a later call without first
        // activation returns that same value.
        if (!TextUtils.isEmpty(getOaid()) && !unsetMarker.equals(getOaid())) {
            String oaidMd5 = EncryptUtils.encryptMD5ToString(getOaid()).toLowerCase();
            saveMd5(oaidMd5);
            return oaidMd5;
        } else {
            String oaid = DeviceIdentifier.getOAID(appContext);
            if (!TextUtils.isEmpty(oaid) && containsValidChars(oaid)) {
                saveOaid(oaid);
                String oaidMd5 = EncryptUtils.encryptMD5ToString(getOaid()).toLowerCase();
                saveMd5(oaidMd5);
                return oaidMd5;
            } else {
                // Any exception from the IMEI lookup is printed and the chain continues with the
                // Android ID.
                try {
                    String imei = DeviceIdentifier.getIMEI(appContext);
                    if (!TextUtils.isEmpty(imei) && !imei.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                        String imeiMd5 = EncryptUtils.encryptMD5ToString(imei).toLowerCase();
                        saveMd5(imeiMd5);
                        return imeiMd5;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String androidId = DeviceIdentifier.getAndroidID(appContext);
                if (!TextUtils.isEmpty(androidId)) {
                    String androidIdMd5 = EncryptUtils.encryptMD5ToString(androidId).toLowerCase();
                    saveMd5(androidIdMd5);
                    return androidIdMd5;
                }
                // Double hash: md5OfReversed of a fresh UUID, then MD5 again, so this value is
                // random per call and only stays stable because it is saved.
                String random = md5OfReversed(UUID.randomUUID().toString());
                String randomMd5 = EncryptUtils.encryptMD5ToString(random).toLowerCase();
                saveMd5(randomMd5);
                return randomMd5;
            }
        }
    }

    public String resolveMacAddress() {
        if (unsetMarker.equals(getStoredMac())) {
            return "";
        }
        if (!TextUtils.isEmpty(getStoredMac())) {
            return getStoredMac();
        }
        String macAddress = DeviceUtils.getMacAddress();
        // Only a value passing isMacAddress is cached; null or non-matching results store
        // unsetMarker.
        if (isMacAddress(macAddress)) {
            saveMac(macAddress);
            return macAddress;
        }
        saveMac(unsetMarker);
        if (unsetMarker.equals(unsetMarker)) {
            return "";
        }
        return unsetMarker;
    }

    public String resolveImei() {
        if (unsetMarker.equals(getStoredImei())) {
            return "";
        }
        if (!TextUtils.isEmpty(getStoredImei())) {
            return getStoredImei();
        }
        try {
            String imei = DeviceIdentifier.getIMEI(appContext);
            // An IMEI equal to the fixed decoded string is treated like an empty one and leads to
            // unsetMarker being stored.
            if (!TextUtils.isEmpty(imei) && !imei.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                saveImei(imei);
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveImei(unsetMarker);
        if (unsetMarker.equals(unsetMarker)) {
            return "";
        }
        return unsetMarker;
    }

    /**
     * Appends a fixed decoded suffix to input, reverses the whole string and returns its
     * lower-case MD5; for input "ab" and suffix S the hashed text is reverse("ab" + S).
     */
    public static String md5OfReversed(String input) {
        return EncryptUtils.encryptMD5ToString(new StringBuilder().append(input).append(DecryptUtil.decode(new byte[]{}, new byte[]{})).reverse().toString()).toLowerCase();
    }

    public final String getUuid() {
        return JHEncrypt.decryptInfo(prefs.getString(uuidKey));
    }

    // 存入安全文件
    public final void saveUuid(String uuid) {
        prefs.put(uuidKey, JHEncrypt.encryptInfo(uuid));
    }

    public final void saveDeviceId(String id) {
        prefs.put(deviceIdKey, JHEncrypt.encryptInfo(id));
    }

    public final void saveImei(String imei) {
        prefs.put(imeiKey, JHEncrypt.encryptInfo(imei));
    }

    public final void saveMd5(String md5) {
        prefs.put(md5Key, JHEncrypt.encryptInfo(md5));
    }

    public final void saveMac(String mac) {
        prefs.put(macAddressKey, JHEncrypt.encryptInfo(mac));
    }

    public final String getStoredMac() {
        return JHEncrypt.decryptInfo(prefs.getString(macAddressKey));
    }

    /**
     * Null and "" return false before the regex is applied.
     */
    public static boolean isMacAddress(String mac) {
        return mac != null && !mac.equals("") && mac.matches(DecryptUtil.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns true if at least one character differs from both fixed decoded strings; a value made
     * only of those characters, null or "" gives false.
     */
    public static boolean containsValidChars(String uid) {
        if (uid == null || uid.equals("")) {
            return false;
        } else {
            boolean hasValidChar = false;
            for (String c : uid.split("")) {
                if (!c.equals(DecryptUtil.decode(new byte[]{}, new byte[]{})) && !c.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                    hasValidChar = true;
                }
            }
            return hasValidChar;
        }
    }

    public void setDeviceId(String id) {
        saveDeviceId(id);
    }

    // 返回已保存的ID，没有则生成随机ID并保存
    public String resolveUuid() {
        if (!TextUtils.isEmpty(getUuid())) {
            return getUuid();
        }
        String random = md5OfReversed(UUID.randomUUID().toString());
        String adId = EncryptUtils.encryptMD5ToString(random).toLowerCase();
        saveUuid(adId);
        return adId;
    }

    public final String getStoredMd5() {
        return JHEncrypt.decryptInfo(prefs.getString(md5Key));
    }

    public final String getStoredImei() {
        return JHEncrypt.decryptInfo(prefs.getString(imeiKey));
    }

    public final String getStoredDeviceId() {
        return JHEncrypt.decryptInfo(prefs.getString(deviceIdKey));
    }

    public final String getStoredAndroidId() {
        return JHEncrypt.decryptInfo(prefs.getString(androidIdKey));
    }

    public final void saveAndroidId(String androidId) {
        prefs.put(androidIdKey, JHEncrypt.encryptInfo(androidId));
    }

    public String resolveAndroidId() {
        if (unsetMarker.equals(getStoredAndroidId())) {
            return "";
        }
        if (!TextUtils.isEmpty(getStoredAndroidId())) {
            return getStoredAndroidId();
        }
        String androidId = DeviceIdentifier.getAndroidID(appContext);
        // Any non-empty Android ID is accepted without further checks.
        if (!TextUtils.isEmpty(androidId)) {
            saveAndroidId(androidId);
            return androidId;
        }
        saveAndroidId(unsetMarker);
        if (unsetMarker.equals(unsetMarker)) {
            return "";
        }
        return unsetMarker;
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class InstanceHolder
    {
        public static final DeviceIdProvider instance = new DeviceIdProvider();

        public static DeviceIdProvider get() {
            return instance;
        }
    }

    public static DeviceIdProvider getInstance() {
        return InstanceHolder.get();
    }

    public void init(Application application) {
        appContext = application.getApplicationContext();
        DeviceIdentifier.register(application);
        // The fetch is skipped only when the cached OAID is non-empty and equals unsetMarker; in
        // every other case it runs.
        if (TextUtils.isEmpty(getOaid()) || !unsetMarker.equals(getOaid())) {
            DeviceID.getOAID(application, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    // Only non-empty results that pass isValid are cached; errors are ignored, so
                    // resolveOaid later falls back to its own synchronous lookup.
                    if (!TextUtils.isEmpty(result) && isValid(result)) {
                        cacheOaid(result);
                    }
                }

                @Override
                public void onOAIDGetError(Exception error) {

                }
            });
        }
    }
}
