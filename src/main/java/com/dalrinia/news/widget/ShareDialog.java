/*
 * A bottom-sheet dialog offering four share targets, a report entry and a cancel entry. The dialog
 * itself is the click listener for all six views. onClick turns each share view into a type code
 * "1" to "4", passes it to the registered ShareListener, then dismisses. Report only shows a toast
 * and closes, and cancel only closes. setOnShareListener must be set before a share entry is
 * tapped. The remaining methods change cancelability, and show and dismiss are guarded by
 * isShowing.
 */
package com.dalrinia.news.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalrinia.news.R;
import com.dalrinia.news.utils.ToastUtil;

public class ShareDialog implements View.OnClickListener {

    private TextView mTvFriend;
    private TextView mTvQQ;
    private TextView mTvWeChat;
    private TextView mTvQQZone;
    private TextView mTvReport;
    private TextView mTvCancel;
    private int style;
    private Activity mActivity;
    private Dialog mDialog;
    private ShareListener mShareListener;

    public ShareDialog(Activity activity) {
        mActivity = activity;
        style = R.style.dialog;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mActivity, style);
        Window mDialogWindow = mDialog.getWindow();
        mDialogWindow.setGravity(Gravity.BOTTOM);
        // Requested before setContentView, because a Dialog accepts window feature requests only
        // before content is added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题
        mDialogWindow.setContentView(R.layout.item_dialog_share);
        // Full width and content height, so the sheet spans the bottom edge.
        mDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvFriend = mDialogWindow.findViewById(R.id.tv_share_friend);
        mTvQQ = mDialogWindow.findViewById(R.id.tv_share_QQ);
        mTvWeChat = mDialogWindow.findViewById(R.id.tv_share_wechat);
        mTvQQZone = mDialogWindow.findViewById(R.id.tv_share_QQZone);
        mTvReport = mDialogWindow.findViewById(R.id.tv_report);
        mTvCancel = mDialogWindow.findViewById(R.id.tv_cancel);
        mTvFriend.setOnClickListener(this);
        mTvQQ.setOnClickListener(this);
        mTvWeChat.setOnClickListener(this);
        mTvQQZone.setOnClickListener(this);
        mTvReport.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    /**
     * 点击事件的监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each of the six views registered in initDialog has a case here. Any other id falls
        // through and does nothing.
        switch (v.getId()) {
            //QQ好友
            case R.id.tv_share_QQ:
                // The listener receives only this code string, not the view, so callers must
                // interpret the same four values.
                mShareListener.share("1");
                mDialog.dismiss();
                break;
            //微信好友
            case R.id.tv_share_wechat:
                mShareListener.share("2");
                mDialog.dismiss();
                break;
            //QQ空间
            case R.id.tv_share_QQZone:
                mShareListener.share("3");
                mDialog.dismiss();
                break;
            //朋友圈
            case R.id.tv_share_friend:
                mShareListener.share("4");
                mDialog.dismiss();
                break;
            //举报
            case R.id.tv_report:
                // Report has no callback; it only shows a toast and closes the dialog.
                ToastUtil.showShort("举报");
                mDialog.dismiss();
                break;
            case R.id.tv_cancel:
                mDialog.dismiss();
                break;
        }
    }

    public void setCancable(boolean isCanclable) {
        mDialog.setCancelable(isCanclable);
    }

    public void setCanceledOnTouchOutside(boolean isTouchoutCancle) {
        mDialog.setCanceledOnTouchOutside(isTouchoutCancle);
    }

    public void show() {
        // Calling show while the dialog is visible does nothing.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setOnShareListener(ShareListener shareListener) {
        mShareListener = shareListener;
    }

    public interface ShareListener {
        void share(String type);
    }
}
