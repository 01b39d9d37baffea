// Stand-in for GalleryPick (com.yancy.gallerypick): written from this app's calls only.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Opens a plain picker dialog listing the image files (.png, .jpg, .jpeg, .gif, .webp) directly in
 * the public Pictures folder, each row's thumbnail drawn through the config's ImageLoader.
 * Callback order: onStart when it opens; tapping a row gives onSuccess([path]) then onFinish;
 * cancelling (back, outside touch, or the Cancel button) gives onCancel then onFinish.
 */
public class GalleryPick {

    private static final String[] IMAGE_SUFFIXES = {".png", ".jpg", ".jpeg", ".gif", ".webp"};
    private static GalleryPick instance;

    private GalleryConfig config;

    private GalleryPick() {
    }

    public static synchronized GalleryPick getInstance() {
        if (instance == null) {
            instance = new GalleryPick();
        }
        return instance;
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        config = galleryConfig;
        return this;
    }

    /** There is no camera to drive, so this picks from the Pictures folder like {@link #open}. */
    public void openCamera(Activity activity) {
        open(activity);
    }

    public void open(Activity activity) {
        if (config == null) {
            return;
        }
        final IHandlerCallBack callBack = config.getIHandlerCallBack();
        final ImageLoader loader = config.getImageLoader();
        if (callBack != null) {
            callBack.onStart();
        }

        final List<String> paths = listPictures();
        // This stub shows a plain dialog with one row per file, where the library opens its own
        // full-screen picker; tapping a row ends the pick at once with that single path.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(paths.isEmpty() ? "No pictures" : "Choose a picture")
                .setAdapter(new PictureAdapter(activity, loader, paths), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            List<String> picked = new ArrayList<>();
                            picked.add(paths.get(which));
                            callBack.onSuccess(picked);
                            callBack.onFinish();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callBack != null) {
                            callBack.onCancel();
                            callBack.onFinish();
                        }
                    }
                });
        builder.show();
    }

    /** The image files directly in the public Pictures folder, sorted by name. */
    private static List<String> listPictures() {
        List<String> paths = new ArrayList<>();
        // Only the files directly in this one folder are read, not its subfolders, so pictures
        // stored anywhere else never appear; the library's own picker instead gathers images from
        // the device's media store.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile() && isImage(file.getName())) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** One row per picture: its thumbnail (through the loader) and its file name. */
    private static class PictureAdapter extends BaseAdapter {
        private final Activity activity;
        private final ImageLoader loader;
        private final List<String> paths;
        private final int thumbSize;
        private final int padding;

        PictureAdapter(Activity activity, ImageLoader loader, List<String> paths) {
            this.activity = activity;
            this.loader = loader;
            this.paths = paths;
            float density = activity.getResources().getDisplayMetrics().density;
            thumbSize = (int) (64 * density);
            padding = (int) (8 * density);
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                Context context = parent.getContext();
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(image, new LinearLayout.LayoutParams(thumbSize, thumbSize));
                TextView name = new TextView(context);
                name.setPadding(padding, 0, 0, 0);
                row.addView(name, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            String path = paths.get(position);
            ImageView image = (ImageView) row.getChildAt(0);
            TextView name = (TextView) row.getChildAt(1);
            name.setText(new File(path).getName());
            if (loader != null) {
                loader.displayImage(activity, activity, path, image, thumbSize, thumbSize);
            }
            return row;
        }
    }
}
