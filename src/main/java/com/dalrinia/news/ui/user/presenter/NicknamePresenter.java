/*
 * Renames the logged-in user by sending the stored token and the new nickname through
 * modifyUserInfo. On status "1" it copies the returned nickname and token into the shared UserInfo
 * on AppApplication and hands that same object to the View. Any other status passes the raw status
 * string and the message to modifyFailed.
 */
package com.dalrinia.news.ui.user.presenter;

import android.content.Context;

import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.http.bean.DataEntity;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.http.daoImp.SuccessSubscribe;
import com.dalrinia.news.ui.user.contract.NicknameContract;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NicknamePresenter extends BasePresenter<NicknameContract.View> implements NicknameContract.Presenter {


    public NicknamePresenter(Context context) {
        super(context);
    }

    @Override
    public void modifyNickname(String nickname) {
        // A stored user is required before calling, because getToken() is called on it directly.
        UserInfo userInfo = AppApplication.getAppInstance().getUserInfo();

        Map<String, Object> params = new HashMap<>();
        params.put("token", userInfo.getToken());
        params.put("nickname", nickname);

        Call<DataEntity<UserInfo>> call = RetrofitManager.getInstance(context).modifyUserInfo(params);
        call.enqueue(new SuccessSubscribe<DataEntity<UserInfo>>() {
            @Override
            public void onResponse(Call<DataEntity<UserInfo>> call, Response<DataEntity<UserInfo>> response) {
                DataEntity<UserInfo> dataEntity = response.body();
                if(dataEntity.getStatus().equals("1")){
                    // The stored object is changed in place, so everything holding it sees the new
                    // nickname, and the token is replaced by the one in the reply.
                    UserInfo userInfo = AppApplication.getAppInstance().getUserInfo();
                    userInfo.setNickname(dataEntity.getData().getNickname());
                    userInfo.setToken(dataEntity.getData().getToken());
                    mView.modifySuccess(userInfo);
                }else {
                    // The status goes out as the raw string, unlike PersonalSettingPresenter,
                    // which parses it to an int.
                    mView.modifyFailed(dataEntity.getStatus(),dataEntity.getMessage());
                }
            }
        });
    }
}
