/*
 * Turns debug mode on when a properties file in the app assets at configPath maps a decoded key to
 * a decoded expected value. If the file is missing, or the key is absent or has another value,
 * enabled stays false.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;

import com.brilerix.fxcenter.framework.common.JHUtils;

import java.io.File;
import java.util.Properties;

public class DebugConfig {
    /**
     * Joins two decoded path segments with the platform file separator.
     */
    public static final String configPath = DecryptUtil.decode(new byte[]{},
            new byte[]{}) + File.separator
            + DecryptUtil.decode(new byte[]{},
            new byte[]{});
    public boolean enabled = false;

    public DebugConfig(Context context) {
        Properties properties = JHUtils.readAssetsConfig(context, configPath);
        if (null == properties) {
            return;
        }
        String value = properties.getProperty(DecryptUtil.decode(new byte[]{},
                new byte[]{}));
        if (value != null && value.equals(DecryptUtil.decode(new byte[]{},
                new byte[]{}))) {
            enabled = true;
        }
    }

    /**
     * Behaves exactly like the constructor, so every call reads the assets file again.
     */
    public static DebugConfig create(Context context) {
        return new DebugConfig(context);
    }

    public boolean getEnabled() {
        return enabled;
    }

}
