/*
 * Links the forgot-password screen to its presenter. The presenter requests a verification code
 * for a phone and resets the password, and each outcome goes back through the matching View
 * success or failure callback.
 */
package com.dalrinia.news.ui.user.contract;

import com.dalrinia.news.base.BaseContract;

public interface FPwdContract {

    interface View extends BaseContract.RootView{

        void sendVeritySuccess();

        void sendVerityFailed(String message);

        void findSuccess(String message);

        void findFailed(String message);

    }

    interface Presenter extends BaseContract.RootPresenter<View>{

        void findPassword(String phone, String password, String verityCode);

        void sendVerityCode(String phone);

    }

}
