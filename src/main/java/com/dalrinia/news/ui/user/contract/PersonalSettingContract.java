/*
 * Links the profile settings screen to its presenter, which opens the gallery or camera and
 * changes sex, birthday or head image. A picked photo comes back to the View as a File through
 * galleryResult, ready for modifyHeadImg.
 */
package com.dalrinia.news.ui.user.contract;

import android.app.Activity;

import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.http.bean.UserInfo;

import java.io.File;

public interface PersonalSettingContract {

    interface View extends BaseContract.RootView{

        void galleryResult(File file);

        void modifySuccess(UserInfo userInfo);

        void modifyFailed(int code, String message);

        void modifyHeadImgSuccess(UserInfo userInfo);

        void modifyHeadImgFailed(int code, String message);

    }

    interface Presenter extends BaseContract.RootPresenter<View>{

        /**
         * isOpenCamera chooses between opening the camera directly and opening the gallery.
         */
        void selectPhoto(Activity activity, boolean isOpenCamera);

        void modifySex(int sex);

        void modifyBirthday(String birthday);

        void modifyHeadImg(File file);
    }

}
