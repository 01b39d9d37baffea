/*
 * Pairs the video list screen with its presenter: the presenter's refresh, loadMore and share
 * calls answer through the matching View callbacks.
 */
package com.dalrinia.news.ui.video.contract;

import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.http.bean.VideoListBean;

import java.util.List;

public interface VideoListContract {
    interface View extends BaseContract.RootView {
        void onRefresh(List<VideoListBean.DataBean> list);

        /**
         * canLoad tells the view whether further pages may follow.
         */
        void onLoadMore(List<VideoListBean.DataBean> list, boolean canLoad);
        /**
         * refresh says whether the failed load was a refresh or a load-more.
         */
        void noData(boolean refresh);

        void onShare(String msg);
    }

    interface presenter extends BaseContract.RootPresenter<View> {
        void refresh(String category_id, String page, String page_size);
        void loadMore(String category_id, String page, String page_size);

        void share(String video_id, String article_id, String type, String share_type, String token);
    }
}
