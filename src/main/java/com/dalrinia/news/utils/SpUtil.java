/*
 * Static helpers that store and read string values in one private SharedPreferences file, obtained
 * through the application instance.
 */
package com.dalrinia.news.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrinia.news.app.AppApplication;

public class SpUtil {
    private static final String SHARED_PREFERENCES_NAME = "app_sp";

    public static SharedPreferences getAppSp() {
        return AppApplication.getAppInstance().getSharedPreferences(SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
    }

    public static void setString(String key, String msg) {
        // commit writes synchronously, so the value is persisted when this returns.
        getAppSp().edit().putString(key, msg).commit();
    }

    public static String getString(String key) {
        // A key that was never stored yields an empty string rather than null.
        return getAppSp().getString(key, "");
    }

}
