/*
 * Fetches pages of a video category and shares videos through RetrofitManager, handing results
 * back to the attached view. refresh and loadMore send the same request but report differently:
 * refresh goes to onRefresh, loadMore to onLoadMore, and each failure goes to noData with a flag
 * saying which kind failed. The last list received by each is kept in its own field.
 */
package com.dalrinia.news.ui.video.presenter;

import android.content.Context;

import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.http.bean.BaseBean;
import com.dalrinia.news.http.bean.CollectBean;
import com.dalrinia.news.http.bean.VideoListBean;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.http.daoImp.SuccessSubscribe;
import com.dalrinia.news.ui.video.contract.VideoListContract;
import com.dalrinia.news.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class VideoListPresenter extends BasePresenter<VideoListContract.View> implements VideoListContract.presenter {

    private Context mContext;
    /**
     * Holds the latest refresh page; it is replaced, not merged, on each success.
     */
    private List<VideoListBean.DataBean> mVideoListBeanList = new ArrayList<>();
    /**
     * Holds the latest load-more page, which is passed again if a later page comes back without
     * data.
     */
    private List<VideoListBean.DataBean> mMoreListBeanList = new ArrayList<>();

    public VideoListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void refresh(String category_id, String page, String page_size) {
        Call<BaseBean<VideoListBean>> videoListCall = RetrofitManager.getInstance(mContext).getVideoList(category_id, page, page_size);
        videoListCall.enqueue(new SuccessSubscribe<BaseBean<VideoListBean>>() {
            @Override
            public void onResponse(Call<BaseBean<VideoListBean>> call, Response<BaseBean<VideoListBean>> response) {
                BaseBean<VideoListBean> body = response.body();
                // Status 1 with data is the only success; anything else shows the server message
                // instead.
                if (body.getStatus() == 1 && body.getData() != null) {
                    mVideoListBeanList = body.getData().getData();
                    mView.onRefresh(mVideoListBeanList);
                } else {
                    ToastUtil.showToast(body.getMessage());
                   mView.noData(true);
                }
            }

            @Override
            public void onFailure(Call<BaseBean<VideoListBean>> call, Throwable t) {
                // Runs SuccessSubscribe's failure handling first, then tells the view the refresh
                // failed.
                super.onFailure(call, t);
                mView.noData(true);
            }
        });
    }

    @Override
    public void loadMore(String category_id, String page, String page_size) {
        Call<BaseBean<VideoListBean>> videoListCall = RetrofitManager.getInstance(mContext).getVideoList(category_id, page, page_size);
        videoListCall.enqueue(new SuccessSubscribe<BaseBean<VideoListBean>>() {
            @Override
            public void onResponse(Call<BaseBean<VideoListBean>> call, Response<BaseBean<VideoListBean>> response) {
                BaseBean<VideoListBean> body = response.body();
                // Status 1 without data sends the previous page again with canLoad false, e.g. an
                // empty page 3 re-sends page 2's rows with false.
                if (body.getStatus() == 1) {
                    if (body.getData() != null) {
                        mMoreListBeanList = body.getData().getData();
                        mView.onLoadMore(mMoreListBeanList, true);
                    } else {
                        mView.onLoadMore(mMoreListBeanList, false);
                    }
                } else {
                    // Any other status shows the server message and reports a failed load-more.
                    ToastUtil.showToast(body.getMessage());
                    mView.noData(false);
                }
            }

            @Override
            public void onFailure(Call<BaseBean<VideoListBean>> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure is reported the same way as a rejected status.
                mView.noData(false);
            }
        });
    }

    /**
     * Same request as DetailPresenter.share, for a row of the list.
     */
    @Override
    public void share(String video_id, String article_id, String type, String share_type, String token) {
        Call<BaseBean<CollectBean>> shareCall = RetrofitManager.getInstance(mContext).share(video_id, article_id, type, share_type, token);
        // Only onResponse is overridden, so failures are left to SuccessSubscribe alone and the
        // view hears nothing.
        shareCall.enqueue(new SuccessSubscribe<BaseBean<CollectBean>>() {
            @Override
            public void onResponse(Call<BaseBean<CollectBean>> call, Response<BaseBean<CollectBean>> response) {
                BaseBean<CollectBean> body = response.body();
                if (body.getStatus() == 1) {
                    // On success the view gets the message carried in the data, not the top-level
                    // message.
                    mView.onShare(body.getData().getMsg());
                } else {
                    ToastUtil.showToast(body.getMessage());
                }
            }
        });
    }
}
