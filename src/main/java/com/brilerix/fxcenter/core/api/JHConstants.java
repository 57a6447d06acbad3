package com.brilerix.fxcenter.core.api;

import android.os.Build;

/**
 * Fixed values for the SDK's requests and role reports; the class cannot be instantiated.
 */
public final class JHConstants {
    /** The role report's type when a role is created. */
    public static final String SUBMIT_TYPE_CREATE = "createRole";
    /** The role report's type when a role levels up. */
    public static final String SUBMIT_TYPE_UPLEVEL = "levelUp";
    /** The OS version the requests send. */
    public static final String OS_VER = Build.VERSION.RELEASE;

    private JHConstants() {
    }
}
