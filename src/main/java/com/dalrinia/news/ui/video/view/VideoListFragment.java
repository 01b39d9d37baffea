/*
 * Shows a paged list of videos for one channel inside a pull-to-refresh layout, and fetches
 * nothing until the lazy-load base class calls loadData. loadData starts an automatic refresh,
 * whose listener resets page to 0 and asks the presenter for the first page; pulling up advances
 * page and asks for the next one. The presenter answers through onRefresh, onLoadMore and noData,
 * each of which closes the matching indicator. onLoadMore and noData also roll page back when a
 * load-more brings nothing. Tapping an item opens the detail screen, and sharing requires a
 * logged-in user.
 */
package com.dalrinia.news.ui.video.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dalrinia.news.R;
import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.base.LazyLoadFragment;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.http.bean.VideoListBean;
import com.dalrinia.news.ui.user.view.LoginActivity;
import com.dalrinia.news.ui.video.adapter.VideoListRvAdapter;
import com.dalrinia.news.ui.video.contract.VideoListContract;
import com.dalrinia.news.ui.video.presenter.VideoListPresenter;
import com.dalrinia.news.utils.ToastUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class VideoListFragment extends LazyLoadFragment<VideoListPresenter> implements VideoListContract.View {
    @BindView(R.id.srl_news_list)
    SmartRefreshLayout mSrlNewList;
    @BindView(R.id.rv_news_list)
    RecyclerView mRvNewsList;
    private VideoListRvAdapter mVideoAdapter;
    /**
     * Set through setChannelId before loading, and passed unchanged to every refresh and load-more
     * request.
     */
    private String channelId;
    /**
     * Zero-based page index shared by both listeners and the callbacks. For example, a refresh
     * leaves it at 0, and two successful load-mores bring it to 2.
     */
    private int page = 0;
    /**
     * Kept as a string because the presenter calls here take their paging values as strings, as
     * page + "" shows.
     */
    private String pageSize = "10";
    private LinearLayout mLlNoData;
    private Button mBtnRefresh;


    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }

    @Override
    protected VideoListPresenter initPresenter() {
        return new VideoListPresenter(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    /**
     * Returns this so it can be chained, as in newInstance().setChannelId(id).
     */
    public VideoListFragment setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    protected void initView() {
        mSrlNewList.setRefreshHeader(new MaterialHeader(mContext));
        mSrlNewList.setRefreshFooter(new ClassicsFooter(mContext));
        mLlNoData = mView.findViewById(R.id.ll_no_data);
        mBtnRefresh = mView.findViewById(R.id.btn_refresh);
        mVideoAdapter = new VideoListRvAdapter(mContext);
        mRvNewsList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvNewsList.setAdapter(mVideoAdapter);
    }

    @Override
    protected void initEventAndData() {
        mSrlNewList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting here makes every refresh request page "0", whatever page was reached
                // before.
                page = 0;
                mPresenter.refresh(channelId, page + "", pageSize);
            }
        });
        mSrlNewList.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The pre-increment advances page before the request, so from page 0 this asks for
                // page "1". noData and onLoadMore undo the step if nothing comes back.
                mPresenter.loadMore(channelId, ++page + "", pageSize);
            }
        });
        mVideoAdapter.setOnItemClickListener(new VideoListRvAdapter.onItemClickListener() {
            @Override
            public void itemClick(String videoId) {
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("id", videoId);
                startActivity(intent);
            }

            @Override
            public void itemShare(String videoId, String type) {
                // A null user info is treated as not logged in, so the user is sent to the login
                // screen and the presenter is not called.
                UserInfo userInfo = AppApplication.getAppInstance().getUserInfo();
                if (userInfo == null) {
                    ToastUtil.showShort("请先登录");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    mPresenter.share(videoId, "", "2", type, userInfo.getToken());
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // autoRefresh fires the OnRefreshListener registered in initEventAndData, so the first
        // fetch goes through the same path as a manual pull.
        mSrlNewList.autoRefresh();
    }


    @Override
    public void noData(boolean isRefresh) {
        // isRefresh selects which indicator to close. After a failed refresh the empty view
        // appears and its button reruns loadData. After a failed load-more, the page that
        // onLoadmore advanced is stepped back.
        if (isRefresh) {
            mSrlNewList.finishRefresh();
            mLlNoData.setVisibility(View.VISIBLE);
            mBtnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新刷新
                    loadData();
                }
            });
        } else {
            mSrlNewList.finishLoadmore();
            page--;
        }
    }

    @Override
    public void onShare(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onRefresh(List<VideoListBean.DataBean> list) {
        mSrlNewList.finishRefresh();
        // Replaces the adapter contents with the first page and hides any empty view left showing
        // by an earlier noData.
        mVideoAdapter.setList(list);
        mLlNoData.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(List<VideoListBean.DataBean> list, boolean canLoad) {
        mSrlNewList.finishLoadmore();
        // When canLoad is false nothing is appended and page steps back, so the next pull asks for
        // the same page number again.
        if (canLoad) {
            mVideoAdapter.addList(list);
        } else {
            page--;
            ToastUtil.showShort("没有更多了");
        }
    }
}
