/*
 * Splits article-list paging into a first-page refresh and an appending load-more; the view gets a
 * list for each, a hasMore flag on appends, and noData to signal failures.
 */
package com.dalrinia.news.ui.news.contract;

import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.http.bean.ArticleListBean;

import java.util.List;

public interface NewsListContract {

    interface View extends BaseContract.RootView {
        void onRefresh(List<ArticleListBean.DataBean> articleList);
        void onLoadMore(List<ArticleListBean.DataBean> articleList, boolean hasMore);

        void noData(boolean isNoData);
    }

    interface presenter extends BaseContract.RootPresenter<View> {
        void refresh(String channelId, String page, String pageSize);

        void loadMore(String channelId, String page, String pageSize);
    }
}
