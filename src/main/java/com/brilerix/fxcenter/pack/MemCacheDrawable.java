/*
 * Wraps a Bitmap as a BitmapDrawable that also carries the CacheKey it was stored under, read and
 * written through MemCacheKeyHolder; the key stays null until setMemCacheKey is called.
 */
package com.brilerix.fxcenter.pack;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class MemCacheDrawable extends BitmapDrawable implements MemCacheKeyHolder {
    public CacheKey memCacheKey;

    public MemCacheDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public CacheKey getMemCacheKey() {
        return memCacheKey;
    }

    @Override
    public void setMemCacheKey(CacheKey key) {
        this.memCacheKey = key;
    }
}
