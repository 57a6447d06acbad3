package com.brilerix.fxcenter.core.sdk.config;

import android.content.Context;

import com.brilerix.fxcenter.framework.common.JHUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The platform settings, read from the asset platform_config.properties: which platform, app and
 * ads classes to load, the exit and splash switches, and the parameters handed to the ads
 * ("ads.NAME") and Reyun ("reyun.NAME") adapters. A missing key (or asset) reads as "".
 */
public class PlatformConfig {
    private static final String CONFIG_FILE_NAME = "platform_config.properties";

    private final Properties properties;

    private PlatformConfig(Properties properties) {
        this.properties = properties;
    }

    public static PlatformConfig init(Context context) {
        // A null result becomes empty Properties, so every getter still answers "" or an empty
        // map.
        Properties properties = JHUtils.readAssetsConfig(context, CONFIG_FILE_NAME);
        return new PlatformConfig(properties == null ? new Properties() : properties);
    }

    public String getAppClass() {
        return properties.getProperty("appClass", "");
    }

    public String getPlatformClass() {
        return properties.getProperty("platformClass", "");
    }

    public String getAdsClass() {
        return properties.getProperty("adsClass", "");
    }

    public String getReyunClass() {
        return properties.getProperty("reyunClass", "");
    }

    public String getShowExit() {
        return properties.getProperty("showExit", "");
    }

    public String getShowSplash() {
        return properties.getProperty("showSplash", "");
    }

    public Map<String, String> getAdParams() {
        return withPrefix("ads.");
    }

    public Map<String, String> getReyunKey() {
        return withPrefix("reyun.");
    }

    /**
     * The prefix is cut from the key: "ads.key=v" gives key -> "v". Each call builds a new map,
     * and keys without the prefix are skipped.
     */
    private Map<String, String> withPrefix(String prefix) {
        Map<String, String> params = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                params.put(key.substring(prefix.length()), properties.getProperty(key));
            }
        }
        return params;
    }
}
