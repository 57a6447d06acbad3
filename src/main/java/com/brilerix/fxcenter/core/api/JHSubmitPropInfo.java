package com.brilerix.fxcenter.core.api;

import java.util.HashMap;
import java.util.Map;

/**
 * A role's prop (item) report, handed to {@code JHSdkApi.sdkSubmitPropInfo}: the game's own
 * key-value pairs, sent on as they are.
 */
public class JHSubmitPropInfo {
    /**
     * Copied in and copied out, so later changes to either caller's map never reach this one.
     */
    private final HashMap<String, String> props = new HashMap<>();

    /**
     * A null map throws NullPointerException from putAll.
     */
    public JHSubmitPropInfo(Map<String, String> props) {
        this.props.putAll(props);
    }

    public HashMap<String, String> toHash() {
        return new HashMap<>(props);
    }
}
