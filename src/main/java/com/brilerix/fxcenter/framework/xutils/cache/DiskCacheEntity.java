package com.brilerix.fxcenter.framework.xutils.cache;

/**
 * A record of org.xutils's disk cache, as the fork's loaders read it.
 */
public final class DiskCacheEntity {
    private final org.xutils.cache.DiskCacheEntity entity;

    public DiskCacheEntity(org.xutils.cache.DiskCacheEntity entity) {
        this.entity = entity;
    }

    /**
     * The cached response text, as Loader.saveStringCache stored it.
     */
    public String getTextContent() {
        return entity.getTextContent();
    }
}
