/*
 * Helpers for a loading indicator. createLoadingDialog builds a Dialog from the def_loading layout
 * that the back key cannot close. show and hide do not use that dialog; they delegate to the
 * hosting BaseActivity's own progress methods.
 */
package com.dalrinia.news.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseActivity;

public class ProgressDialog {
    public static Dialog createLoadingDialog(Context context) {
        // 得到布局inflater对象
        View v = LayoutInflater.from(context).inflate(R.layout.def_loading, null);
        Dialog loadingDialog = new Dialog(context);
        //是否可以按“返回键”消失
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(v);
        return loadingDialog;

    }

    public static void show(Context context) {
        // Any other context, such as the application context, is ignored without error, and hide
        // behaves the same way.
        if (context instanceof BaseActivity) {
            //需要在Activity中写一个设置Progress,然后拿到该方法
            ((BaseActivity) context).showProgressDialog();
        }
    }

    public static void hide(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideProgressDialog();
        }
    }

}
