/*
 * Shared base for the app's activities. onCreate runs in a fixed order: set the layout, bind
 * views, create and attach the presenter if there is one, register with AppApplication, then call
 * initView and initEvent. A loading dialog is created lazily and reused; a back-key press or
 * onStop dismisses it and clears the field. The user-info helpers write both the stored
 * preferences and AppApplication's in-memory user.
 */
package com.dalrinia.news.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalrinia.news.R;
import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.sp.UserSp;
import com.dalrinia.news.utils.GlideCircleTransform;
import com.dalrinia.news.widget.ProgressDialog;

public abstract class BaseActivity<T extends BaseContract.RootPresenter> extends AppCompatActivity implements BaseContract.RootView {

    protected abstract int getLayoutId();

    protected abstract T initPresenter();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void onClick(View view);

    protected T mPresenter;
    private Dialog dialog;
    protected Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //用来绑定acitvity布局文件的id，这样就可以在BaseActivity直接使用butterknife
        ButterKnife.bind(this);
        mContext = this;
        // initPresenter may return null, so attach here and detach in onDestroy both check for
        // null.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }

        AppApplication.getAppInstance().addActivity(this);
        initView();
        initEvent();
    }

    protected void setUserInfoPersist(UserInfo userInfo){
        UserSp.setUserSp(userInfo);
        AppApplication.getAppInstance().setUserInfo(userInfo);
    }

    /**
     * Clears the in-memory user to null, which makes MainActivity's user tab treat the user as
     * logged out.
     */
    protected void setUserInfoPersist(){
        UserSp.setUserSp();
        AppApplication.getAppInstance().setUserInfo(null);
    }

    public void showProgressDialog(){
        // The dialog is built only when the field is null, which happens on first use or after a
        // back key or onStop has dismissed and cleared it.
        if (dialog == null){
            dialog = ProgressDialog.createLoadingDialog(this);
            dialog.setOnKeyListener(onKeyListener);
        }
        dialog.show();
    }

    public void hideProgressDialog(){
        if (dialog != null){
            // hide keeps the instance, so the next showProgressDialog reuses it.
            dialog.hide();
        }
    }

    public void showCircleImg(ImageView imageView, Object path){
        Glide.with(this).load(path)
                .transform(new GlideCircleTransform(this))
                .dontAnimate()
                .placeholder(R.drawable.user_default_icon)
                .into(imageView);
    }

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            // Acts only on the key-down event, so one back press dismisses once. It returns false,
            // so the key event is not marked as handled.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                if (dialog != null){
                    dialog.dismiss();
                    dialog = null;
                }
            }
            return false;
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses and drops the dialog when the activity stops, so a later show builds a fresh
        // one.
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null)
            mPresenter.detachView();
        // Pairs with the addActivity call in onCreate.
        AppApplication.getAppInstance().removeActivity(this);
    }
}
