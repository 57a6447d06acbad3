/*
 * Lets a cached object carry and expose the CacheKey it was stored under.
 */
package com.brilerix.fxcenter.pack;

public interface MemCacheKeyHolder {
    CacheKey getMemCacheKey();

    void setMemCacheKey(CacheKey key);
}
