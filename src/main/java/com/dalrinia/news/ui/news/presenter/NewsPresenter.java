/*
 * Loads the news categories for one category type and passes the category list to the attached
 * view. Unlike the other presenters here, it uses a plain Retrofit Callback. It therefore handles
 * network failure itself by showing the exception's message as a toast.
 */
package com.dalrinia.news.ui.news.presenter;

import android.content.Context;

import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.bean.NewsCategoryBean;
import com.dalrinia.news.http.bean.BaseBean;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.ui.news.contract.NewsFragmentContract;
import com.dalrinia.news.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @package com.dalrinia.news.ui.news.presenter
 */
public class NewsPresenter extends BasePresenter<NewsFragmentContract.View> implements NewsFragmentContract.presenter {

    /**
     * Held only to obtain the RetrofitManager instance.
     */
    private Context mContext;

    public NewsPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void getNewsCategory(String category_type) {

        Call<BaseBean<NewsCategoryBean>> categoryCall = RetrofitManager.getInstance(mContext).getCategory(category_type);

        categoryCall.enqueue(new Callback<BaseBean<NewsCategoryBean>>() {
            @Override
            public void onResponse(Call<BaseBean<NewsCategoryBean>> call, Response<BaseBean<NewsCategoryBean>> response) {
                BaseBean<NewsCategoryBean> newsCategoryBeanBaseBean = response.body();
                if (newsCategoryBeanBaseBean.getStatus() == 1) {
                    // The category list sits one level deeper, inside the NewsCategoryBean
                    // payload's own data field.
                    mView.onNewsCategory(newsCategoryBeanBaseBean.getData().getData());
                } else {
                    ToastUtil.showShort(newsCategoryBeanBaseBean.getMessage());
                }

            }

            @Override
            public void onFailure(Call<BaseBean<NewsCategoryBean>> call, Throwable t) {
                // The view is not notified on failure; only the toast reports it.
                ToastUtil.showShort(t.getMessage());
            }
        });
    }

}
