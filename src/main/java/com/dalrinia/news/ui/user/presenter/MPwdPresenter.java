/*
 * Changes the logged-in user's password by sending the token, the old password and the new
 * password through the shared modifyUserInfo call. The token comes from the user held by
 * AppApplication. A status of "1" sends the server message to modifySuccess, and any other status
 * sends it to modifyFailed. The returned user data is neither read nor stored.
 */
package com.dalrinia.news.ui.user.presenter;

import android.content.Context;

import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.http.bean.DataEntity;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.http.daoImp.SuccessSubscribe;
import com.dalrinia.news.ui.user.contract.MPwdContract;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class MPwdPresenter extends BasePresenter<MPwdContract.View> implements MPwdContract.Presenter {


    public MPwdPresenter(Context context) {
        super(context);
    }

    @Override
    public void modifyPassword(String oldPwd, String newPwd) {
        UserInfo userInfo = AppApplication.getAppInstance().getUserInfo();
        // With no stored user the method just returns: no request is sent and neither View
        // callback fires, so the screen gets no answer.
        if(userInfo != null){
            Map<String, Object> params = new HashMap<>();
            // The keys go to modifyUserInfo as they stand; NicknamePresenter and
            // PersonalSettingPresenter use the same call with other keys, so the keys alone decide
            // what is changed.
            params.put("token", userInfo.getToken());
            params.put("old_pwd", oldPwd);
            params.put("new_pwd", newPwd);

            Call<DataEntity<UserInfo>> call = RetrofitManager.getInstance(context).modifyUserInfo(params);
            call.enqueue(new SuccessSubscribe<DataEntity<UserInfo>>() {
                @Override
                public void onResponse(Call<DataEntity<UserInfo>> call, Response<DataEntity<UserInfo>> response) {
                    DataEntity<UserInfo> dataEntity = response.body();
                    if(dataEntity.getStatus().equals("1")){
                        mView.modifySuccess(dataEntity.getMessage());
                    }else {
                        mView.modifyFailed(dataEntity.getMessage());
                    }
                }
            });
        }
    }
}
