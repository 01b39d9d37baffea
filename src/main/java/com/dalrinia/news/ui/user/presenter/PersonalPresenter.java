/*
 * Reloads the user profile for a token and hands it to the profile View. It uses a plain Retrofit
 * Callback, so it handles both outcomes itself. A status "1" reply becomes refreshSuccess. Another
 * status becomes refreshFailed with that status parsed as an int. A transport failure becomes
 * refreshFailed with code 0 and a fixed message.
 */
package com.dalrinia.news.ui.user.presenter;

import android.content.Context;

import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.http.bean.DataEntity;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.ui.user.contract.PersonalContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalPresenter extends BasePresenter<PersonalContract.View> implements PersonalContract.Presenter {


    public PersonalPresenter(Context context) {
        super(context);
    }

    @Override
    public void refresh(String token) {
        Call<DataEntity<UserInfo>> call = RetrofitManager.getInstance(context).getUserInfo(token);
        call.enqueue(new Callback<DataEntity<UserInfo>>() {
            @Override
            public void onResponse(Call<DataEntity<UserInfo>> call, Response<DataEntity<UserInfo>> response) {
                DataEntity<UserInfo> dataEntity = response.body();

                if(dataEntity.getStatus().equals("1")){
                    UserInfo userInfo = dataEntity.getData();
                    // The caller's token is set on the returned user, so the object passed on
                    // carries the token that fetched it; the AppApplication user is not changed
                    // here.
                    userInfo.setToken(token);
                    mView.refreshSuccess(userInfo);
                }else {
                    // For example a status of "3" reaches the View as code 3 with the server's
                    // message.
                    mView.refreshFailed(Integer.parseInt(dataEntity.getStatus()), dataEntity.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DataEntity<UserInfo>> call, Throwable t) {
                // Code 0 with the fixed text stands for no server reply; a server status of "0"
                // would reach the View with the same code.
                mView.refreshFailed(0, "网络错误");
            }
        });
    }
}
