// Stand-in for GalleryPick (com.yancy.gallerypick): written from this app's calls only.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

/** What GalleryPick needs to open: the thumbnail loader and the result callback. */
public class GalleryConfig {

    private final ImageLoader imageLoader;
    private final IHandlerCallBack iHandlerCallBack;

    private GalleryConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        iHandlerCallBack = builder.iHandlerCallBack;
    }

    ImageLoader getImageLoader() {
        return imageLoader;
    }

    IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    /**
     * Builds a GalleryConfig. provider, crop, isShowCamera and filePath are accepted and ignored:
     * this stand-in only picks existing files, so it has no camera, cropping or output files.
     */
    public static class Builder {
        private ImageLoader imageLoader;
        private IHandlerCallBack iHandlerCallBack;

        public Builder imageLoader(ImageLoader loader) {
            imageLoader = loader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack callBack) {
            iHandlerCallBack = callBack;
            return this;
        }

        public Builder provider(String authority) {
            return this;
        }

        public Builder crop(boolean crop) {
            return this;
        }

        public Builder isShowCamera(boolean showCamera) {
            return this;
        }

        public Builder filePath(String path) {
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
