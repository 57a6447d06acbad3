// Stand-in for the Gism (UC/Alibaba) SDK's GismConfig and its builder: takes the settings
// GismSDK.init is given; the stand-in GismSDK uses none of them, so none is kept.
package com.gism.sdk;

import android.app.Application;

public class GismConfig {
    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    public static class Builder {
        public Builder appID(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder appChannel(String channel) {
            return this;
        }

        public GismConfig build() {
            return new GismConfig();
        }
    }
}
