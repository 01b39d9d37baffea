/*
 * Holds the presenter's view between attachView and detachView. mView is null outside that span.
 * context is set only by the one-argument constructor.
 */
package com.dalrinia.news.base;

import android.content.Context;

public class BasePresenter<V extends BaseContract.RootView> implements BaseContract.RootPresenter<V> {

    protected V mView;
    protected Context context;

    public BasePresenter() {
    }

    public BasePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
