/*
 * Runs keyword searches against the search-list endpoint, with search for the first page and
 * searchMore for later pages. Both send the same request and differ only in which view callback
 * receives the result list. The caller therefore supplies the page number and count and decides
 * which method to call. A status other than 1 shows the server message and sends nothing to the
 * view.
 */
package com.dalrinia.news.ui.news.presenter;

import android.content.Context;

import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.http.bean.BaseBean;
import com.dalrinia.news.http.bean.SearchListBean;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.http.daoImp.SuccessSubscribe;
import com.dalrinia.news.ui.news.contract.SearchContract;
import com.dalrinia.news.utils.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
* @description SearchPresenter  实现搜索逻辑
* @package com.dalrinia.news.ui.news.presenter
*/
public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.presenter {

    public static final String key = "HISTORY";

    /**
     * Held only to look up the RetrofitManager instance.
     */
    private Context mContext;

    public SearchPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void search(String search, String page, String article_num) {

        // page and article_num are passed through as strings; the presenter does no paging
        // arithmetic.
        Call<BaseBean<List<SearchListBean>>> searchListCall = RetrofitManager.getInstance(mContext).getSearchList(search, page, article_num);
        searchListCall.enqueue(new SuccessSubscribe<BaseBean<List<SearchListBean>>>() {
            @Override
            public void onResponse(Call<BaseBean<List<SearchListBean>>> call, Response<BaseBean<List<SearchListBean>>> response) {
                BaseBean<List<SearchListBean>> body = response.body();
                if (body.getStatus() == 1) {
                    // The payload is already the result list, so it goes to the view directly with
                    // no unwrapping.
                    mView.onSearch(body.getData());
                } else {
                    ToastUtil.showShort(body.getMessage());
                }
            }
        });
    }

    @Override
    public void searchMore(String search, String page, String article_num) {
        Call<BaseBean<List<SearchListBean>>> searchListCall = RetrofitManager.getInstance(mContext).getSearchList(search, page, article_num);
        searchListCall.enqueue(new SuccessSubscribe<BaseBean<List<SearchListBean>>>() {
            @Override
            public void onResponse(Call<BaseBean<List<SearchListBean>>> call, Response<BaseBean<List<SearchListBean>>> response) {
                BaseBean<List<SearchListBean>> body = response.body();
                if (body.getStatus() == 1) {
                    // Identical request and status check as search; only the view callback
                    // differs.
                    mView.onSearchMore(body.getData());
                } else {
                    ToastUtil.showShort(body.getMessage());
                }
            }
        });
    }

}
