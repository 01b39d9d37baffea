/*
 * Links the profile screen to its presenter: refresh fetches the user for a token, and the View
 * gets that user or an integer code with a message.
 */
package com.dalrinia.news.ui.user.contract;

import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.http.bean.UserInfo;

public interface PersonalContract {

    interface View extends BaseContract.RootView{

        void refreshSuccess(UserInfo userInfo);

        void refreshFailed(int code, String msg);

    }

    interface Presenter extends BaseContract.RootPresenter<View>{

        void refresh(String token);

    }


}
