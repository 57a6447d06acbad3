package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.utils.Utils;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;

import org.json.JSONObject;

/**
 * The SDK's requests: a subclass puts its info into {@link #jhJson}, signs it with
 * {@link #buildSign} and sends {@link #getJunSInfo()} as its one body parameter, sealed
 * ({@link #encryptGInfo}) or plain ({@link #infoNotEncrypt}). The fields here are transient, so
 * they are not sent as parameters of their own.
 */
public class BaseRequest extends RequestParams {

    protected transient JSONObject jhJson = new JSONObject();
    /**
     * Seconds since the epoch, fixed when the request is built, so every sign of this request uses
     * the same time.
     */
    private final transient long time = System.currentTimeMillis() / 1000;

    /** The lower-case MD5 of the app's ids, version, the request's time, the app key, then the values. */
    public String buildSign(String... values) {
        // The order matters: partner ID, GID, refer package, app version, time, app key, then the
        // values in the order passed.
        StringBuilder sb = new StringBuilder();
        sb.append(SDKData.getSdkPartnerID());
        sb.append(SDKData.getSdkGID());
        sb.append(SDKData.getSdkReferPkg());
        sb.append(AppUtils.getAppVersionName(Utils.getContext().getPackageName()));
        sb.append(time);
        sb.append(SDKData.getSdkAppKey());
        for (String value : values) {
            sb.append(value);
        }
        // Lowercased, so the sign's case does not depend on the hex output of EncryptUtils.
        return EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase();
    }

    /** The startup (activation) request's sign: it has no values of the user's to sign. */
    public String buildActiveSign() {
        return buildSign();
    }

    /** The info this request sends. */
    public String getJunSInfo() {
        return jhJson.toString();
    }

    /** Sends the info sealed, as the body parameter {@code name}. */
    public void encryptGInfo(String name) {
        // name is both the parameter's name and the first argument to the seal.
        addBodyParameter(name, JHEncrypt.encryptGInfo(name, getJunSInfo()));
    }

    /** Sends the info as it is, as the body. */
    public void infoNotEncrypt() {
        setBodyContent(getJunSInfo());
    }
}
