// Stand-in for GalleryPick (com.yancy.gallerypick): written from this app's calls only.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/** Draws the picker's thumbnails; the app supplies one through GalleryConfig.Builder.imageLoader. */
public interface ImageLoader {

    /** Shows the image file at {@code path} in {@code imageView}, sized {@code width} x {@code height} px. */
    void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height);
}
