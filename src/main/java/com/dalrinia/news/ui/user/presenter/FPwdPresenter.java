/*
 * Drives the forgot-password flow by turning each presenter call into an asynchronous Retrofit
 * request from RetrofitManager and routing the reply to the View. Both methods read the body's
 * status string and treat only "1" as success, and any other status passes the server message to
 * the failure callback. Only onResponse is overridden, so transport failures are handled by
 * SuccessSubscribe, not here.
 */
package com.dalrinia.news.ui.user.presenter;

import android.content.Context;

import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.http.bean.BaseEntity;
import com.dalrinia.news.http.bean.DataEntity;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.http.daoImp.SuccessSubscribe;
import com.dalrinia.news.ui.user.contract.FPwdContract;

import retrofit2.Call;
import retrofit2.Response;

public class FPwdPresenter extends BasePresenter<FPwdContract.View> implements FPwdContract.Presenter {


    public FPwdPresenter(Context context) {
        super(context);
    }

    @Override
    public void findPassword(String phone, String pwd, String verityCode) {
        // A new request is built on every call and nothing is cached, so each tap sends its own
        // request.
        Call<BaseEntity> call = RetrofitManager.getInstance(context).findPassword(phone, pwd, verityCode);
        call.enqueue(new SuccessSubscribe<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity baseEntity = response.body();
                // Status is compared as a string, so only the exact text "1" selects findSuccess,
                // and the server message is passed on either way.
                if(baseEntity.getStatus().equals("1")){
                    mView.findSuccess(baseEntity.getMessage());
                }else {
                    mView.findFailed(baseEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void sendVerityCode(String phone) {
        // The second argument 2 is passed as given to verifyCode; RegisterPresenter sends 1 to the
        // same call, and that is the only difference between the two requests.
        Call<DataEntity<Integer>> call = RetrofitManager.getInstance(context).verifyCode(phone, 2);
        call.enqueue(new SuccessSubscribe<DataEntity<Integer>>() {
            @Override
            public void onResponse(Call<DataEntity<Integer>> call, Response<DataEntity<Integer>> response) {
                DataEntity<Integer> dataEntity = response.body();
                if(dataEntity.getStatus().equals("1")){
                    mView.sendVeritySuccess();
                }else {
                    mView.sendVerityFailed(dataEntity.getMessage());
                }
            }
        });
    }
}
