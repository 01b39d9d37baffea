/*
 * Pairs a presenter that loads news categories for a given category type with a view that receives
 * the category list.
 */
package com.dalrinia.news.ui.news.contract;

import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.bean.NewsCategoryBean;

import java.util.List;

public interface NewsFragmentContract {
    interface View extends BaseContract.RootView {
        void onNewsCategory(List<NewsCategoryBean.DataBean> categoryList);
    }

    interface  presenter extends BaseContract.RootPresenter<View> {
        void getNewsCategory(String category_type);
    }
}
