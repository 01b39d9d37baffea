// Stand-in for Banner (com.youth.banner): written from this app's calls only.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes and fills the banner's image views; the app supplies a subclass that draws the images. */
public abstract class ImageLoader {

    /** Shows {@code path} (whatever the app put in Banner.setImages) in {@code imageView}. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
