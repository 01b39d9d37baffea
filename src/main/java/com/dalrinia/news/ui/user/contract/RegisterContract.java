/*
 * Links the sign-up screen to its presenter. sendVerityCode asks for a code for the phone, then
 * registerRequest sends phone, password and that code, and the View gets the new user or a failure
 * message.
 */
package com.dalrinia.news.ui.user.contract;

import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.http.bean.UserInfo;

public interface RegisterContract {

    interface View extends BaseContract.RootView{
        void sendVerityCodeSuccess();

        void sendVerityCodeFailed(String message);

        void registerSuccess(UserInfo userInfo);

        void registerFailed(String message);

    }

    interface Presenter extends BaseContract.RootPresenter<View>{

        void sendVerityCode(String phone);

        void registerRequest(String phone, String password, String verityCode);

    }

}
