/*
 * Runs sign-up in two requests: sendVerityCode asks the server to send a code to the phone, and
 * registerRequest sends phone, password and that code. Each reply counts as success only when its
 * status is exactly "1". On success the matching View success method is called; otherwise the
 * server message goes to the failure method. Nothing is stored here, and the new user object goes
 * straight to registerSuccess.
 */
package com.dalrinia.news.ui.user.presenter;

import android.content.Context;

import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.http.bean.DataEntity;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.http.daoImp.SuccessSubscribe;
import com.dalrinia.news.ui.user.contract.RegisterContract;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    public RegisterPresenter(Context context) {
        super(context);
    }

    @Override
    public void registerRequest(String phone, String password, String verityCode) {
        // The call is enqueued at once, so its reply comes later through the callback, after this
        // method has returned.
        Call<DataEntity<UserInfo>> call = RetrofitManager.
                getInstance(context).register(phone, password, verityCode);
        call.enqueue(new SuccessSubscribe<DataEntity<UserInfo>>() {
            @Override
            public void onResponse(Call<DataEntity<UserInfo>> call, Response<DataEntity<UserInfo>> response) {
                DataEntity<UserInfo> dataEntity = response.body();
                if(dataEntity.getStatus().equals("1")){
                    mView.registerSuccess(dataEntity.getData());
                }else {
                    mView.registerFailed(dataEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void sendVerityCode(String phone) {
        // 1 is passed as the second argument to verifyCode; FPwdPresenter passes 2 to the same
        // call, and that is the only difference between the two requests.
        Call<DataEntity<Integer>> call = RetrofitManager.getInstance(context).verifyCode(phone, 1);
        call.enqueue(new SuccessSubscribe<DataEntity<Integer>>() {
            @Override
            public void onResponse(Call<DataEntity<Integer>> call, Response<DataEntity<Integer>> response) {
                DataEntity<Integer> dataEntity = response.body();
                if(dataEntity.getStatus().equals("1")){
                    // The Integer data in the reply is not read; only the status decides the
                    // outcome.
                    mView.sendVerityCodeSuccess();
                }else {
                    mView.sendVerityCodeFailed(dataEntity.getMessage());
                }
            }
        });

    }
}
