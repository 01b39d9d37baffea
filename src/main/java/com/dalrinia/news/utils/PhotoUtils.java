package com.dalrinia.news.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalrinia.news.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtils {

    private static final int MAX_SIDE = 800;

    /**
     * A smaller copy of the picture (at most MAX_SIDE pixels a side, JPEG) in the app's cache; the
     * original file when it can't be read or written.
     */
    public static File compressFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }

        File file = new File(AppApplication.getAppInstance().getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return new File(path);
        }
        return file;
    }
}
