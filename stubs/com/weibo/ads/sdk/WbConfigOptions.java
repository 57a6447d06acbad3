// Stand-in for the Weibo ads SDK's WbConfigOptions: takes the settings WbSDKHelper.init is given;
// the stand-in WbSDKHelper uses none of them, so none is kept.
package com.weibo.ads.sdk;

public class WbConfigOptions {
    public WbConfigOptions(String appKey, String channel) {
    }

    public WbConfigOptions setEnablePlay(boolean enable) {
        return this;
    }

    public WbConfigOptions setDebug(boolean debug) {
        return this;
    }

    public WbConfigOptions setEnableLog(boolean enable) {
        return this;
    }
}
