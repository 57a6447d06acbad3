/*
 * Loads the SDK's settings from a properties file in the app's assets and exposes them through
 * read-only getters. The static init builds a fresh instance, whose constructor does all the work
 * in one pass: read the file, pick the package ID from the APK channel or the file, derive the
 * orientation, then validate. Missing game or partner IDs, or an unreadable file, throw an
 * unchecked RuntimeException. Agreement, privacy and package values get built-in fallbacks, and
 * toString renders a subset as JSON.
 */
package com.brilerix.fxcenter.core.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.framework.common.JHUtils;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.brilerix.fxcenter.pack.DecryptUtil;

import java.io.File;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKConfig {

    // SDK配置文件名字
    private static final String CONFIG_FILE_NAME = DecryptUtil.decode(new byte[]{}, new byte[]{})
            + File.separator + DecryptUtil.decode(new byte[]{}, new byte[]{});
    // 游戏ID
    private String gameId;
    // 运营商ID
    private String partnerId;
    // 分包ID
    private String pkgId;
    // 是否是横屏，默认横屏
    private boolean isLand;
    private String kfQQ;
    private final Context ctx;
    private Properties properties;
    private String userAgree;
    private String userPrivacy;

    private SDKConfig(Context context) {
        // The file must be read before anything else, since every later field comes from these
        // properties.
        properties = JHUtils.readAssetsConfig(context, CONFIG_FILE_NAME);
        ctx = context;
        if (properties == null) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }

        gameId = properties.getProperty(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        partnerId = properties.getProperty(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        // A non-empty channel embedded in the APK takes priority over the package ID written in
        // the file.
        if (TextUtils.isEmpty(getChannelMsg(context))) {
            pkgId = properties.getProperty(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        } else {
            pkgId = getChannelMsg(context);
        }
        // Runs after both sources, so the built-in default covers the case where neither the
        // channel nor the file supplies a value.
        if (TextUtils.isEmpty(pkgId)) {
            pkgId = DecryptUtil.decode(new byte[]{}, new byte[]{});
        }
        String orientation = null;
        if (properties.containsKey(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            orientation = properties.getProperty(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        // A missing key leaves orientation null, which counts as empty and so means landscape.
        if (TextUtils.isEmpty(orientation)) {
            isLand = true;//默认横版
        } else {
            // Only an exact, case-sensitive match gives landscape; any other non-empty value, a
            // misspelling included, gives portrait.
            if (orientation.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                isLand = true;//横版配置
            } else {
                isLand = false;//竖版配置
            }
        }

        // Unlike the agreement and privacy values, kfQQ gets no fallback and stays null when its
        // key is absent.
        if (properties.containsKey(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            kfQQ = properties.getProperty(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        if (properties.containsKey(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            userAgree = properties.getProperty(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        if (properties.containsKey(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            userPrivacy = properties.getProperty(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        // 校验
        if (TextUtils.isEmpty(gameId)) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(partnerId)) {
            throw new RuntimeException(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(userAgree)) {
            userAgree = DecryptUtil.decode(new byte[]{}, new byte[]{});
        }
        if (TextUtils.isEmpty(userPrivacy)) {
            userPrivacy = DecryptUtil.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Whatever the channel reader returns is passed through unchanged; callers test it with
     * TextUtils.isEmpty, so null and empty both mean no channel.
     */
    public static String getChannelMsg(Context context) {
        return ChannelReaderUtil.getChannel(context);
    }

    /**
     * Nothing is cached, so each call rereads the assets file and channel.
     */
    public static SDKConfig init(Context context) {
        return new SDKConfig(context);
    }

    public String getGameId() {
        return gameId;
    }

    public String getKfQQ() {
        return kfQQ;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPkgId() {
        return pkgId;
    }

    public String getUserAgree() {
        return userAgree;
    }

    public String getUserPrivacy() {
        return userPrivacy;
    }

    public boolean isLand() {
        return isLand;
    }

    @Override
    public String toString() {
        // Only the game, partner and package IDs plus one fixed entry are written; on a
        // JSONException the trace is printed and a fixed fallback string is returned.
        try {
            JSONObject obj = new JSONObject();
            obj.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), gameId);
            obj.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), partnerId);
            obj.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), pkgId);
            obj.put(DecryptUtil.decode(new byte[]{}, new byte[]{}),
                    DecryptUtil.decode(new byte[]{}, new byte[]{}));
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return DecryptUtil.decode(new byte[]{}, new byte[]{});
    }
}
