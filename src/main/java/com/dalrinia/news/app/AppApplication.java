package com.dalrinia.news.app;

import android.app.Application;

import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.sp.UserSp;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the logged-in user (restored from UserSp at start) and the open activities, newest last.
 */
public class AppApplication extends Application {

    private static AppApplication sAppInstance;
    private UserInfo mUserInfo;
    private List<BaseActivity> mActivities = new ArrayList<>();

    public static AppApplication getAppInstance() {
        return sAppInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppInstance = this;
        mUserInfo = UserSp.getUserSpInfo();
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public void addActivity(BaseActivity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        mActivities.remove(activity);
    }

    /**
     * The newest open activity, or null when none is open.
     */
    public BaseActivity getActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }
}
