/*
 * A bottom-anchored dialog with a text box and a send button for writing a comment. The
 * constructor builds the dialog once, and show raises it with the soft keyboard open. On send, a
 * non-blank trimmed comment goes to the registered SendCommentListener, then the box is cleared
 * and the dialog hidden. The click handler calls the listener directly, so
 * setOnsendCommentListener has to be called before the user can press send.
 */
package com.dalrinia.news.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.dalrinia.news.R;
import com.dalrinia.news.utils.ToastUtil;

/**
 * 评论的Dialog
 * 1.显示Dialog
 * 2.设置样式
 */

public class CommentDialog {
    private SendCommentListener mSendCommentListener;
    private Activity mActivity;
    private Dialog mDialog;
    private int style;
    private Window mDialogWindow;
    private EditText mEtComment;
    private Button mBtnSend;

    public CommentDialog(Activity context) {
        mActivity = context;
        style = R.style.comment_dialog;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mActivity, style);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialogWindow = mDialog.getWindow();
        mDialogWindow.setGravity(Gravity.BOTTOM);
        mDialogWindow.setContentView(R.layout.dialog_comment);
        // Full width and content height, so the dialog sits along the bottom edge.
        mDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mEtComment = mDialogWindow.findViewById(R.id.and_edt_comment);
        mBtnSend = mDialogWindow.findViewById(R.id.and_btn_send);
        //发送按钮点击事件
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the empty check, so whitespace-only input only
                // triggers the toast.
                String comment = mEtComment.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    mSendCommentListener.sendComment(comment);//把要发送的评论回调给评论列表界面,用于添加一个评论
                    mEtComment.setText("");//清空评论框
                    dismiss();//隐藏评论框
                } else {
                    ToastUtil.showShort("评论不能为空");
                }
            }
        });
    }

    public void show() {
        // A second call while the dialog is visible does nothing. Otherwise the keyboard is
        // requested, and ADJUST_RESIZE shrinks the window so the input stays above the keyboard.
        if (!mDialog.isShowing()) {
            //软键盘什么时候出来,只有弹出对话框才出来键盘
            mDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mDialog.show();
        }
    }

    public void dismiss() {
        // Does nothing when the dialog is already hidden, so the send handler and callers can both
        // call it.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setOnsendCommentListener(SendCommentListener sendCommentListener) {
        mSendCommentListener = sendCommentListener;
    }


    public interface SendCommentListener {
        void sendComment(String comment);
    }

}
