/*
 * Holds an SDKConfig and a PlatformConfig together as final fields. Instances come only from init,
 * which stores both references as given, null included, and neither can be replaced afterwards.
 */
package com.brilerix.fxcenter.core.open;

import com.brilerix.fxcenter.core.sdk.config.PlatformConfig;
import com.brilerix.fxcenter.core.sdk.config.SDKConfig;

/**
 * The two configs a channel platform's classes are built with.
 */
public class OpenBean {
    public final SDKConfig sdkConfig;
    public final PlatformConfig platformConfig;

    private OpenBean(SDKConfig sdkConfig, PlatformConfig platformConfig) {
        this.sdkConfig = sdkConfig;
        this.platformConfig = platformConfig;
    }

    public static OpenBean init(SDKConfig sdkConfig, PlatformConfig platformConfig) {
        return new OpenBean(sdkConfig, platformConfig);
    }
}
