/*
 * Shows toast messages through the application context from AppApplication, so callers need no
 * Context of their own.
 */
package com.dalrinia.news.utils;

import android.widget.Toast;

import com.dalrinia.news.app.AppApplication;

public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(AppApplication.getAppInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(AppApplication.getAppInstance(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * An alias of showShort, so these toasts use the short duration.
     */
    public static void showToast(String msg) {
        showShort(msg);
    }
}
