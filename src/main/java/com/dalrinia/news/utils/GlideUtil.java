package com.dalrinia.news.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    /**
     * Shows the placeholder while the image loads and when it fails.
     */
    public static void loadImageViewLoading(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
