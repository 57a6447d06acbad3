/*
 * Abstract base for turning a response into a result of type T, from a request, a raw stream or a
 * disk-cache entry; newInstance gives a fresh loader that setParams may configure, and each
 * subclass decides in save2Cache what to store, with saveStringCache as the shared way to write
 * text.
 */
package com.brilerix.fxcenter.framework.xutils.http.loader;

import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import org.xutils.cache.LruDiskCache;

import java.io.InputStream;
import java.util.Date;

/**
 * Turns a response into a result of type T, and keeps it in, or reads it from, the disk cache.
 */
public abstract class Loader<T> {

    public abstract Loader<T> newInstance();

    public void setParams(RequestParams params) {
    }

    public abstract T load(InputStream in) throws Throwable;

    public abstract T load(UriRequest request) throws Throwable;

    public abstract T loadFromCache(DiskCacheEntity cacheEntity) throws Throwable;

    public abstract void save2Cache(UriRequest request);

    protected void saveStringCache(UriRequest request, String resultStr) {
        // Null or empty text is skipped, so no entry with empty content is written.
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }
        // Key, ETag, expiry and last-modified come from the wrapped org.xutils request, so the
        // stored entry carries that response's cache metadata.
        org.xutils.http.request.UriRequest origin = request.getOrigin();
        org.xutils.cache.DiskCacheEntity entity = new org.xutils.cache.DiskCacheEntity();
        entity.setKey(origin.getCacheKey());
        entity.setLastAccess(System.currentTimeMillis());
        entity.setEtag(origin.getETag());
        entity.setExpires(origin.getExpiration());
        entity.setLastModify(new Date(origin.getLastModified()));
        entity.setTextContent(resultStr);
        LruDiskCache.getDiskCache(origin.getParams().getCacheDirName()).put(entity);
    }
}
