/*
 * Pairs a presenter that runs keyword searches with a view, using separate calls for the first
 * page and for later pages, each answered by its own view callback.
 */
package com.dalrinia.news.ui.news.contract;

import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.http.bean.SearchListBean;

import java.util.List;

public interface SearchContract {

    interface View extends BaseContract.RootView {
        void onSearch(List<SearchListBean> data);

        void onSearchMore(List<SearchListBean> data);
    }

    interface  presenter extends BaseContract.RootPresenter<View> {

        void search(String search, String page, String article_num);

        void searchMore(String search, String page, String article_num);
    }

}
