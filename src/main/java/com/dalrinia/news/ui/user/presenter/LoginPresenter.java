/*
 * Sends the login request through RetrofitManager and maps the reply onto the login View. A status
 * of exactly "1" passes the returned UserInfo to loginSuccess. Any other status calls loginFailed
 * with no arguments, so the server message does not reach the View. Only onResponse is overridden
 * here, so transport failures take SuccessSubscribe's handling.
 */
package com.dalrinia.news.ui.user.presenter;

import android.content.Context;

import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.http.bean.DataEntity;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.http.daoImp.SuccessSubscribe;
import com.dalrinia.news.ui.user.contract.LoginContract;

import retrofit2.Call;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(Context context) {
        super(context);
    }

    @Override
    public void loginRequest(String phone, String password) {
        Call<DataEntity<UserInfo>> call = RetrofitManager.getInstance(context).login(phone, password);
        call.enqueue(new SuccessSubscribe<DataEntity<UserInfo>>() {
            @Override
            public void onResponse(Call<DataEntity<UserInfo>> call, Response<DataEntity<UserInfo>> response) {
                DataEntity<UserInfo> dataEntity = response.body();
                if(dataEntity.getStatus().equals("1")){
                    // The data object is handed over as it arrives; nothing is stored in
                    // AppApplication by this presenter.
                    mView.loginSuccess(dataEntity.getData());
                }else {
                    mView.loginFailed();
                }
            }
        });
    }
}
