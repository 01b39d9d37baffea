/*
 * Links the login screen to its presenter: loginRequest sends phone and password, and the View
 * gets loginSuccess with the returned user or a bare loginFailed.
 */
package com.dalrinia.news.ui.user.contract;

import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.http.bean.UserInfo;

public interface LoginContract {

    interface View extends BaseContract.RootView {

        void loginSuccess(UserInfo userInfo);

        void loginFailed();

    }

    interface Presenter extends BaseContract.RootPresenter<View>{

        void loginRequest(String phone, String password);

    }


}
