/*
 * Base for the app's pager and tab fragments. onCreateView inflates the subclass's layout, binds
 * its views with ButterKnife, makes and attaches the presenter, then calls initView and either
 * initEventAndData or noNetWork, depending on connectivity. onDestroy clears the presenter's view
 * reference. The host activity must be a BaseActivity, or every helper call fails on the cast.
 */
package com.dalrinia.news.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.utils.NetworkUtil;

/**
 * The fragment form of BaseActivity; the dialog, image and user helpers are done by the
 * BaseActivity that holds the fragment.
 */
public abstract class BaseFragment<T extends BaseContract.RootPresenter> extends Fragment implements BaseContract.RootView {

    protected abstract int getLayoutId();

    protected abstract T initPresenter();

    protected abstract void initView();

    protected abstract void initEventAndData();

    protected abstract void noNetWork();

    protected abstract void onClick(View view);

    protected T mPresenter;
    protected View mView;
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        mContext = getActivity();
        // Binding comes before initPresenter and initView, so both can already use the @BindView
        // fields.
        ButterKnife.bind(this, mView);
        mPresenter = initPresenter();
        // initPresenter may return null for a page without a presenter; the attach here and the
        // detach in onDestroy are then skipped.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        // Connectivity is checked once, when the view is made. A page opened offline gets
        // noNetWork, and nothing here loads it again later.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            initEventAndData();
        } else {
            noNetWork();
        }
        return mView;
    }

    /**
     * Throws ClassCastException if the host is not a BaseActivity. getActivity is null while the
     * fragment is detached, so the helpers below work only while it is attached.
     */
    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showProgressDialog() {
        getBaseActivity().showProgressDialog();
    }

    public void hideProgressDialog() {
        getBaseActivity().hideProgressDialog();
    }

    public void showCircleImg(ImageView imageView, Object path) {
        getBaseActivity().showCircleImg(imageView, path);
    }

    protected void setUserInfoPersist(UserInfo userInfo) {
        getBaseActivity().setUserInfoPersist(userInfo);
    }

    protected void setUserInfoPersist() {
        getBaseActivity().setUserInfoPersist();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
