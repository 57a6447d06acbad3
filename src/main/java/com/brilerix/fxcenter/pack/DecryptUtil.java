/*
 * Holds one shared JHStringFogImpl and exposes decode, which hands the data and key to its decrypt
 * method.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.safe.JHStringFogImpl;

public final class DecryptUtil {
    public static final JHStringFogImpl stringFog = new JHStringFogImpl();

    public static String decode(byte[] data, byte[] key) {
        return stringFog.decrypt(data, key);
    }
}
