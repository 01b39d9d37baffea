/*
 * Fetches the hot article list with one asynchronous request through RetrofitManager and hands the
 * list of hot beans to the attached view when the response status is 1. Other statuses show the
 * server message as a toast instead. Network failures go to SuccessSubscribe's handling, since
 * onFailure is not overridden here.
 */
package com.dalrinia.news.ui.news.presenter;

import android.content.Context;

import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.bean.TestBean;
import com.dalrinia.news.http.bean.BaseBean;
import com.dalrinia.news.http.bean.HotArticleBean;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.http.daoImp.SuccessSubscribe;
import com.dalrinia.news.ui.news.contract.HotArticleContract;
import com.dalrinia.news.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @package com.dalrinia.news.ui.news.presenter
 */
public class HotArticlePresenter extends BasePresenter<HotArticleContract.View> implements HotArticleContract.presenter {

    private List<TestBean> newsList = new ArrayList<>();
    /**
     * Held only to look up the RetrofitManager instance.
     */
    private Context mContext;

    public HotArticlePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void getHotNews() {
        Call<BaseBean<HotArticleBean>> hotArticleCall = RetrofitManager.getInstance(mContext).getHotArticle();
        hotArticleCall.enqueue(new SuccessSubscribe<BaseBean<HotArticleBean>>() {
            @Override
            public void onResponse(Call<BaseBean<HotArticleBean>> call, Response<BaseBean<HotArticleBean>> response) {
                BaseBean<HotArticleBean> body = response.body();
                // The inner list is unwrapped here, so the view gets getHotBeanList() rather than
                // the HotArticleBean wrapper.
                if (body.getStatus() == 1) {
                    mView.onGetHotNews(body.getData().getHotBeanList());
                } else {
                    ToastUtil.showShort(body.getMessage());
                }
            }
        });
    }
}
