/*
 * A centered confirmation dialog for deleting all search history, built once in the constructor.
 * Cancel only hides it. Delete calls the registered onDelAllListener and leaves hiding to that
 * listener. setCancable and setCanceledOnTouchOutside change back-key and outside-touch behaviour
 * after construction, and show and dismiss check isShowing, so repeated calls have no effect.
 */
package com.dalrinia.news.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalrinia.news.R;

/**
 * 删除搜索历史的Dialog
 */

public class DelHistoryDialog {
    private TextView mTvCancel;
    private TextView mTvDel;
    private Dialog mDialog;
    private onDelAllListener mOnDelAllListener;
    private Activity mActivity;

    public DelHistoryDialog(Activity activity) {
        mActivity = activity;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mActivity, R.style.SexDialogTheme);
        Window mDialogWindow = mDialog.getWindow();
        mDialogWindow.setGravity(Gravity.CENTER);
        mDialogWindow.setContentView(R.layout.dialog_del_history);
        // Keeps the soft keyboard hidden when the dialog opens.
        mDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Stretches the dialog to full width while its height follows the layout.
        mDialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mTvCancel = mDialogWindow.findViewById(R.id.tv_cancel);
        mTvDel = mDialogWindow.findViewById(R.id.tv_del);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss on its own; the listener decides whether to close, for example
                // by calling dismiss after clearing.
                mOnDelAllListener.delAll();
            }
        });
    }

    /**
     * Controls whether the back key closes the dialog.
     */
    public void setCancable(boolean isCanclable) {
        mDialog.setCancelable(isCanclable);
    }

    public void setCanceledOnTouchOutside(boolean isTouchoutCancle) {
        mDialog.setCanceledOnTouchOutside(isTouchoutCancle);
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setOnDelAllListener(onDelAllListener myDelAllListener) {
        mOnDelAllListener = myDelAllListener;
    }

    public interface onDelAllListener {
        void delAll();
    }

}
