/*
 * Drives the detail screen's network calls: each public method builds a call on the
 * RetrofitManager instance for the stored Context, enqueues it asynchronously, and checks the
 * wrapper's status in the response callback. Status 1 forwards the payload to the attached view;
 * any other status shows the server's message as a toast, and the view hears nothing. Article and
 * video URLs share one view callback, onGetUrl, and collect and share both read a CollectBean.
 * Failure callbacks are left to SuccessSubscribe, since none of them is overridden here.
 */
package com.dalrinia.news.ui.news.presenter;

import android.content.Context;

import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.http.bean.BaseBean;
import com.dalrinia.news.http.bean.CollectBean;
import com.dalrinia.news.http.bean.DetailUrlBean;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.http.daoImp.SuccessSubscribe;
import com.dalrinia.news.ui.news.contract.DetailContract;
import com.dalrinia.news.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @package com.dalrinia.news.ui.news.presenter
 */
public class DetailPresenter extends BasePresenter<DetailContract.View> implements DetailContract.presenter {
    /**
     * Used only to obtain the RetrofitManager instance for each request.
     */
    private Context mContext;

    public DetailPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void getNewsUrl(String id, String token) {
        // Fetches the article's page URL, sending the id and token as given.
        Call<BaseBean<DetailUrlBean>> articleUrlCall = RetrofitManager.getInstance(mContext)
                .getArticleUrl(id, token);

        articleUrlCall.enqueue(new SuccessSubscribe<BaseBean<DetailUrlBean>>() {
            @Override
            public void onResponse(Call<BaseBean<DetailUrlBean>> call, Response<BaseBean<DetailUrlBean>> response) {
                BaseBean<DetailUrlBean> body = response.body();
                // Status 1 marks success; every other value ends in a toast carrying the server's
                // message.
                if (body.getStatus() == 1) {
                    mView.onGetUrl(body.getData());
                } else {
                    ToastUtil.showShort(body.getMessage());
                }
            }
        });
    }

    @Override
    public void collect(String video_id, String article_id, String type, String token) {
        // On success the view receives the msg and type fields of the returned CollectBean, not
        // the type that was sent.
        Call<BaseBean<CollectBean>> collectCall = RetrofitManager.getInstance(mContext)
                .collect(video_id, article_id, type, token);
        collectCall.enqueue(new SuccessSubscribe<BaseBean<CollectBean>>() {
            @Override
            public void onResponse(Call<BaseBean<CollectBean>> call, Response<BaseBean<CollectBean>> response) {
                BaseBean<CollectBean> body = response.body();
                if (body.getStatus() == 1) {
                    mView.onCollect(body.getData().getMsg(), body.getData().getType());
                } else {
                    ToastUtil.showShort(body.getMessage());
                }
            }
        });
    }

    @Override
    public void getVideoUrl(String id, String token) {
        // Same flow as getNewsUrl but against the video endpoint; results land in the same
        // onGetUrl callback, so the view cannot tell from the callback which request answered.
        Call<BaseBean<DetailUrlBean>> articleUrlCall = RetrofitManager.getInstance(mContext)
                .getVideoUrl(id, token);

        articleUrlCall.enqueue(new SuccessSubscribe<BaseBean<DetailUrlBean>>() {
            @Override
            public void onResponse(Call<BaseBean<DetailUrlBean>> call, Response<BaseBean<DetailUrlBean>> response) {
                BaseBean<DetailUrlBean> body = response.body();
                if (body.getStatus() == 1) {
                    mView.onGetUrl(body.getData());
                } else {
                    ToastUtil.showShort(body.getMessage());
                }
            }
        });
    }

    @Override
    public void share(String video_id, String article_id, String type, String share_type, String token) {
        // Share responses reuse CollectBean, and only its msg field is forwarded to the view.
        Call<BaseBean<CollectBean>> shareCall = RetrofitManager.getInstance(mContext).share(video_id, article_id, type, share_type, token);
        shareCall.enqueue(new SuccessSubscribe<BaseBean<CollectBean>>() {
            @Override
            public void onResponse(Call<BaseBean<CollectBean>> call, Response<BaseBean<CollectBean>> response) {
                BaseBean<CollectBean> body = response.body();
                if (body.getStatus() == 1) {
                    mView.onShare(body.getData().getMsg());
                } else {
                    ToastUtil.showToast(body.getMessage());
                }
            }
        });
    }
}
