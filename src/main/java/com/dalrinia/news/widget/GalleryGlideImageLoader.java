/*
 * Renders the gallery picker's thumbnails with Glide, center-cropped and resized to the width and
 * height the picker passes.
 */
package com.dalrinia.news.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yancy.gallerypick.inter.ImageLoader;

import java.io.File;

/** Draws the gallery picker's thumbnails through Glide. */
public class GalleryGlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, ImageView imageView,
                             int width, int height) {
        // Wrapping path in a File makes Glide read it from local storage rather than as a URL.
        Glide.with(context).load(new File(path)).centerCrop().override(width, height).into(imageView);
    }
}
