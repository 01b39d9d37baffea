/*
 * Links the nickname screen to its presenter: modifyNickname sends the new name, and the View gets
 * the updated user or a failure code and message as strings.
 */
package com.dalrinia.news.ui.user.contract;

import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.http.bean.UserInfo;

public interface NicknameContract {

    interface View extends BaseContract.RootView{

        void modifySuccess(UserInfo userInfo);

        void modifyFailed(String code, String message);

    }

    interface Presenter extends BaseContract.RootPresenter<View>{

        void modifyNickname(String nickname);

    }


}
