/*
 * Retrofit callback base that leaves onResponse to subclasses; when any request fails, it hides
 * the current activity's progress dialog and shows a short "网络错误" toast.
 */
package com.dalrinia.news.http.daoImp;

import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class SuccessSubscribe<T> implements Callback<T>  {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        AppApplication.getAppInstance().getActivity().hideProgressDialog();
        ToastUtil.showShort("网络错误");


    }
}
