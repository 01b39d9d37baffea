/*
 * Loads pages of articles for a channel in two modes that hit the same getArticleList endpoint:
 * refresh for the first page and loadMore for following pages. The caller supplies the paging
 * values; the presenter keeps no page counter. Each mode keeps its latest list in its own field
 * and reports failures through noData, with a flag that tells the two modes apart. Both override
 * onFailure after calling the SuccessSubscribe default, so the view also hears about network
 * errors.
 */
package com.dalrinia.news.ui.news.presenter;

import android.content.Context;

import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.http.bean.ArticleListBean;
import com.dalrinia.news.http.bean.BaseBean;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.http.daoImp.SuccessSubscribe;
import com.dalrinia.news.ui.news.contract.NewsListContract;
import com.dalrinia.news.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @package com.dalrinia.news.ui.news.presenter
 */
public class NewsListPresenter extends BasePresenter<NewsListContract.View> implements NewsListContract.presenter {

    /**
     * Last list delivered by refresh; it is replaced, not merged, on each successful refresh.
     */
    private List<ArticleListBean.DataBean> mArticleListBeanList = new ArrayList<>();
    /**
     * Last page delivered by loadMore; it is reused when a later load-more succeeds with no data.
     */
    private List<ArticleListBean.DataBean> mMoreListBeanList = new ArrayList<>();
    private Context mContext;

    public NewsListPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void refresh(String channelId, String page, String pageSize) {

        Call<BaseBean<ArticleListBean>> articleListCall = RetrofitManager.getInstance(mContext)
                .getArticleList(channelId, page, pageSize);
        articleListCall.enqueue(new SuccessSubscribe<BaseBean<ArticleListBean>>() {
            @Override
            public void onResponse(Call<BaseBean<ArticleListBean>> call, Response<BaseBean<ArticleListBean>> response) {
                BaseBean<ArticleListBean> articleListBeanBaseBean = response.body();
                // Refresh needs both a success status and a non-null payload; a status of 1 with
                // null data is treated like a failure.
                if (articleListBeanBaseBean.getStatus() == 1 && articleListBeanBaseBean.getData() != null) {
                    mArticleListBeanList = articleListBeanBaseBean.getData().getData();
                    mView.onRefresh(mArticleListBeanList);
                } else {
                    // noData(true) lets the view tell a failed or empty refresh apart from a
                    // failed load-more, which passes false.
                    ToastUtil.showToast(articleListBeanBaseBean.getMessage());
                    mView.noData(true);
                }
            }

            @Override
            public void onFailure(Call<BaseBean<ArticleListBean>> call, Throwable t) {
                // Keeps the base failure handling before telling the view the refresh produced
                // nothing.
                super.onFailure(call, t);
                mView.noData(true);
            }
        });
    }

    @Override
    public void loadMore(String channelId, String page, String pageSize) {

        Call<BaseBean<ArticleListBean>> articleListCall = RetrofitManager.getInstance(mContext)
                .getArticleList(channelId, page, pageSize);
        articleListCall.enqueue(new SuccessSubscribe<BaseBean<ArticleListBean>>() {
            @Override
            public void onResponse(Call<BaseBean<ArticleListBean>> call, Response<BaseBean<ArticleListBean>> response) {
                BaseBean<ArticleListBean> articleListBeanBaseBean = response.body();
                // Unlike refresh, a success status with null data is read as the end of the list
                // rather than as an error.
                if (articleListBeanBaseBean.getStatus() == 1) {
                    if (articleListBeanBaseBean.getData() != null) {
                        mMoreListBeanList = articleListBeanBaseBean.getData().getData();
                        mView.onLoadMore(mMoreListBeanList, true);
                    } else {
                        // Passes the previous page again with hasMore false. Example: page 2
                        // returns ten articles, which are stored in the field; page 3 returns
                        // status 1 with null data, so the view receives those same ten articles
                        // again with hasMore false. If no earlier load-more succeeded, the field
                        // still holds its empty initial list.
                        mView.onLoadMore(mMoreListBeanList, false);
                    }
                } else {
                    ToastUtil.showToast(articleListBeanBaseBean.getMessage());
                    mView.noData(false);
                }
            }

            @Override
            public void onFailure(Call<BaseBean<ArticleListBean>> call, Throwable t) {
                super.onFailure(call, t);
                // A network error ends the load-more the same way as a server error status.
                mView.noData(false);
            }
        });
    }
}
