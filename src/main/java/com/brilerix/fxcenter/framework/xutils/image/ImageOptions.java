/*
 * Subclasses org.xutils's image options so its builder yields this type: the setters are
 * overridden only to return this Builder for chaining, and newImageOptions supplies the instance
 * the base builder fills.
 */
package com.brilerix.fxcenter.framework.xutils.image;

/**
 * How x.image() shows an image (org.xutils's options, whose DEFAULT this class shares).
 */
public class ImageOptions extends org.xutils.image.ImageOptions {

    protected ImageOptions() {
        super();
    }

    public static class Builder extends org.xutils.image.ImageOptions.Builder {

        @Override
        protected void newImageOptions() {
            options = new ImageOptions();
        }

        @Override
        public Builder setLoadingDrawableId(int loadingDrawableId) {
            super.setLoadingDrawableId(loadingDrawableId);
            return this;
        }

        @Override
        public Builder setFailureDrawableId(int failureDrawableId) {
            super.setFailureDrawableId(failureDrawableId);
            return this;
        }

        @Override
        public ImageOptions build() {
            // The cast relies on newImageOptions having made an instance of this class.
            return (ImageOptions) super.build();
        }
    }
}
