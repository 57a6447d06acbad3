/*
 * Pairs a string key with image options so the two together can serve as a hash-map key; equality,
 * hash and text form all use both fields.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.image.ImageOptions;

public final class CacheKey {
    public final String key;
    public final ImageOptions options;

    public CacheKey(final String key, final ImageOptions options) {
        this.key = key;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CacheKey other = (CacheKey) o;
        if (!key.equals(other.key)) {
            return false;
        }
        return options.equals(other.options);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        // Uses the usual 31-multiplier mix: a key hash of 7 and an options hash of 2 give 7 * 31 +
        // 2 = 219.
        result = result * 31 + options.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return key + options.toString();
    }

}
