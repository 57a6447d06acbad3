// Stand-in for the Gism (UC/Alibaba) SDK's GismEventBuilder: builds the pay, register and role
// events handed to GismSDK.onEvent. The stand-in GismSDK reports nothing, so no value is kept.
package com.gism.sdk;

import com.gism.sdk.event.RoleGismEvent;

public class GismEventBuilder {
    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder();
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder();
    }

    public static RoleGismEvent.Builder onRoleEVent() {
        return new RoleGismEvent.Builder();
    }

    public GismEventBuilder payAmount(float amount) {
        return this;
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return this;
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return this;
    }

    public GismEventBuilder registerType(String type) {
        return this;
    }

    /** The built event (a pay or register event; it carries nothing here). */
    public Object build() {
        return this;
    }
}
