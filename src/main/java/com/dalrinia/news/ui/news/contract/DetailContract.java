/*
 * Declares the detail screen's presenter and view pair: the presenter fetches article or video
 * URLs, marks items collected and records shares, and reports each success to the view through its
 * matching callback.
 */
package com.dalrinia.news.ui.news.contract;

import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.http.bean.DetailUrlBean;

public interface DetailContract {

    interface View extends BaseContract.RootView {
        void onGetUrl(DetailUrlBean data);

        void onCollect(String msg, String type);

        void onShare(String msg);
    }

    interface  presenter extends BaseContract.RootPresenter<View> {
        void getNewsUrl(String id, String token);

        void collect(String video_id, String article_id, String type, String token);

        void getVideoUrl(String id, String token);

        void share(String video_id, String article_id, String type, String share_type, String token);
    }
}
