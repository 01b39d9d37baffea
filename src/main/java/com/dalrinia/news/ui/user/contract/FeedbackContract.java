/*
 * Declares a feedback screen whose View receives picked image paths through galleryResult, while
 * its Presenter adds nothing to the base presenter.
 */
package com.dalrinia.news.ui.user.contract;

import com.dalrinia.news.base.BaseContract;

import java.util.List;

public interface FeedbackContract {



    interface Presenter extends BaseContract.RootPresenter<View>{


    }


    interface View extends BaseContract.RootView{

        void galleryResult(List<String> pathList);

    }



}
