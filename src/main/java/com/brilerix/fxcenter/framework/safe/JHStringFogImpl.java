package com.brilerix.fxcenter.framework.safe;

import java.nio.charset.StandardCharsets;

/**
 * The hidden-string decoder's stand-in. It is not a decoder: it gives the data's bytes as text, as
 * they are, with no key applied (an empty array gives an empty string).
 */
public class JHStringFogImpl {
    public String decrypt(byte[] data, byte[] key) {
        // Bytes that are not valid UTF-8 come out as replacement characters.
        return new String(data, StandardCharsets.UTF_8);
    }
}
