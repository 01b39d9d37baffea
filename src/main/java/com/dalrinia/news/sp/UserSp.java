/*
 * Stores one UserInfo as a Gson JSON string under the key "userInfo" in the private "user"
 * preferences file, and reads that same key back. The no-argument overload wipes the whole file.
 */
package com.dalrinia.news.sp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.http.bean.UserInfo;

public class UserSp {

    private static String spName = "user";

    public static void setUserSp(UserInfo userInfo) {
        Gson gson = new Gson();
        String userInfoToJson = gson.toJson(userInfo);
        SharedPreferences sp = AppApplication.getAppInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userInfo", userInfoToJson);
        editor.apply();
    }

    /**
     * The no-argument overload removes every entry in the file. It uses commit, so the wipe is
     * written synchronously before it returns, unlike the asynchronous apply used when saving.
     */
    @SuppressLint("ApplySharedPref")
    public static void setUserSp() {
        SharedPreferences sp = AppApplication.getAppInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static UserInfo getUserSpInfo() {
        String userSp = AppApplication.getAppInstance().getSharedPreferences(spName, Context.MODE_PRIVATE).getString("userInfo", "");
        UserInfo userInfo = null;
        // A missing key falls back to the empty default. Null is therefore returned when nothing
        // has been saved or after the file was cleared.
        if (!userSp.equals("")) {
            userInfo = new Gson().fromJson(userSp, UserInfo.class);
        }
        return userInfo;
    }
}
