/*
 * Pairs a presenter that requests the hot article list with a view that receives the resulting
 * list of hot beans.
 */
package com.dalrinia.news.ui.news.contract;

import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.http.bean.HotArticleBean;

import java.util.List;

public interface HotArticleContract {

    interface View extends BaseContract.RootView {
        void onGetHotNews(List<HotArticleBean.HotBean> hotBeanList);
    }

    interface  presenter extends BaseContract.RootPresenter<View> {
        void getHotNews();
    }

}
