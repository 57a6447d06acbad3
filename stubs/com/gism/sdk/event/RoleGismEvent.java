// Stand-in for the Gism (UC/Alibaba) SDK's role event and its builder. The stand-in GismSDK
// reports nothing, so no key/value is kept.
package com.gism.sdk.event;

public class RoleGismEvent {
    public static class Builder {
        public Builder putKeyValue(String key, String value) {
            return this;
        }

        public RoleGismEvent build() {
            return new RoleGismEvent();
        }
    }
}
