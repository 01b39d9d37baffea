// Stand-in for Banner (com.youth.banner): written from this app's calls only.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its images one at a time, each in an ImageView made by the loader's createImageView and
 * filled by its displayImage. After start(), it moves to the next image every delay, wrapping
 * round, while it is attached to a window (the cycle stops on detach and resumes on attach).
 * This stand-in draws no page indicator, so the style and indicator gravity are accepted and ignored.
 */
public class Banner extends FrameLayout {

    private static final int DEFAULT_DELAY_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private ImageLoader imageLoader;
    private int delayTime = DEFAULT_DELAY_MS;
    private int current;
    private boolean started;
    private boolean attached;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (imageViews.isEmpty()) {
                return;
            }
            show((current + 1) % imageViews.size());
            scheduleNext();
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setDelayTime(int delayMs) {
        delayTime = delayMs;
        return this;
    }

    public Banner setImages(List<?> newImages) {
        images.clear();
        if (newImages != null) {
            images.addAll(newImages);
        }
        return this;
    }

    /** (Re)builds one image view per image, shows the first and starts the cycle. */
    public Banner start() {
        handler.removeCallbacks(advance);
        removeAllViews();
        imageViews.clear();
        current = 0;
        started = true;
        if (imageLoader == null) {
            return this;
        }
        Context context = getContext();
        for (Object image : images) {
            ImageView imageView = imageLoader.createImageView(context);
            imageLoader.displayImage(context, image, imageView);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageViews.add(imageView);
        }
        show(0);
        scheduleNext();
        return this;
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    private void scheduleNext() {
        handler.removeCallbacks(advance);
        if (started && attached && imageViews.size() > 1 && delayTime > 0) {
            handler.postDelayed(advance, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
