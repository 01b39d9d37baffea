/*
 * Links the change-password screen to its presenter, which takes the old and new passwords and
 * answers with a success or failure message.
 */
package com.dalrinia.news.ui.user.contract;

import com.dalrinia.news.base.BaseContract;

public interface MPwdContract {

    interface View extends BaseContract.RootView{

        void modifySuccess(String message);

        void modifyFailed(String message);

    }

    interface Presenter extends BaseContract.RootPresenter<View>{

        void modifyPassword(String oldPwd, String newPwd);

    }

}
