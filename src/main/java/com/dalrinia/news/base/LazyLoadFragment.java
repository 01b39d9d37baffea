package com.dalrinia.news.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A pager page that loads its data once, when it is first visible to the user with its view made.
 * The pager may set the visible hint before or after the view exists.
 */
public abstract class LazyLoadFragment<T extends BaseContract.RootPresenter> extends BaseFragment<T> {

    private boolean isViewCreated;
    private boolean isLoaded;

    protected abstract void loadData();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            loadData();
        }
    }

    @Override
    protected void noNetWork() {

    }

    @Override
    protected void onClick(View view) {

    }
}
