/*
 * Shows one channel's news as a paged list with pull-to-refresh and load-more, and opens
 * NewsDetailActivity with a tapped item's id. The swipe layout's two listeners ask the presenter
 * for pages. The presenter answers through onRefresh, onLoadMore or noData, which stop the
 * matching spinner and update the adapter, the empty view and the page counter that both listeners
 * share. A successful refresh also pops a hint bar that slides away two seconds later.
 * setChannelId must be called before the first load, since every request passes channelId as it
 * stands.
 */
package com.dalrinia.news.ui.news.view;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrinia.news.R;
import com.dalrinia.news.base.LazyLoadFragment;
import com.dalrinia.news.http.bean.ArticleListBean;
import com.dalrinia.news.ui.news.adapter.NewsListRvAdapter;
import com.dalrinia.news.ui.news.contract.NewsListContract;
import com.dalrinia.news.ui.news.presenter.NewsListPresenter;
import com.dalrinia.news.utils.ToastUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 新闻列表fragment
 */
public class NewsListFragment extends LazyLoadFragment<NewsListPresenter> implements NewsListContract.View {

    /**
     * Sent with every request; stays null unless setChannelId was called first.
     */
    private String channelId;
    private SmartRefreshLayout mSrlNewList;
    private RecyclerView mRvNewsList;
    private LinearLayout mLlNoData;
    private NewsListRvAdapter mNewsAdapter;
    @BindView(R.id.ll_hint)
    LinearLayout mLlHint;
    @BindView(R.id.toast_msg)
    TextView mTvToastMsg;
    private Button mBtnRefresh;
    private Animation mScaleAnimation;
    private Animation mTranslateAnimation;
    /**
     * Zero-based page index shared by the refresh and load-more listeners and by the step-back in
     * noData and onLoadMore; the presenter receives it as a string.
     */
    private int page = 0;
    /**
     * Kept as a string because the presenter calls take their paging values as strings.
     */
    private String pageSize = "10";
    // 公用handler，用于处理Toast弹出隐藏
    private Handler mHandler = new Handler();

    /**
     * Meant to be followed by setChannelId, which returns the fragment so the two calls can be
     * chained.
     */
    public static NewsListFragment newInstance() {
        return new NewsListFragment();
    }

    @Override
    protected NewsListPresenter initPresenter() {
        return new NewsListPresenter(getActivity());
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_news_list;
    }

    @Override
    protected void initView() {
        // initEventAndData attaches listeners and the adapter to these views, so these fields must
        // be set before it runs.
        mRvNewsList = mView.findViewById(R.id.rv_news_list);
        mSrlNewList = mView.findViewById(R.id.srl_news_list);
        mLlNoData = mView.findViewById(R.id.ll_no_data);
        mBtnRefresh = mView.findViewById(R.id.btn_refresh);
        // The header shows the pull-to-refresh spinner and the footer the load-more indicator; the
        // presenter callbacks stop them with finishRefresh and finishLoadmore.
        mSrlNewList.setRefreshHeader(new MaterialHeader(mContext));
        mSrlNewList.setRefreshFooter(new ClassicsFooter(mContext));
    }

    public NewsListFragment setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    protected void initEventAndData() {
        mSrlNewList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 0, so the next load-more asks for page 1
                // again.
                page = 0;
                mPresenter.refresh(channelId, "" + page, pageSize);
            }
        });
        mSrlNewList.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pre-increment: after a refresh (page 0) successive load-mores send "1", "2", …
                // A load-more that fails or brings nothing steps it back.
                mPresenter.loadMore(channelId, "" + ++page, pageSize);
            }
        });
        mNewsAdapter = new NewsListRvAdapter(mContext);
        mRvNewsList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvNewsList.setAdapter(mNewsAdapter);

        mNewsAdapter.setOnItemOnClickListener(new NewsListRvAdapter.OnItemOnClickListener() {
            @Override
            public void onItemClick(String id) {
                // The article id travels to the detail screen in the "id" extra.
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    /**
     * On a failed or empty refresh, this stops the header and shows the empty view with a retry
     * button. On load-more, it stops the footer and steps the page back. Each call replaces the
     * retry button's listener.
     */
    @Override
    public void noData(boolean isRefresh) {
        if (isRefresh) {
            mSrlNewList.finishRefresh();
            mLlNoData.setVisibility(View.VISIBLE);
            mBtnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retrying goes through loadData, so it shows the header spinner and runs the
                    // same refresh path as a manual pull.
                    loadData();
                }
            });
        } else {
            mSrlNewList.finishLoadmore();
            page--;
        }
    }

    @Override
    protected void loadData() {
        // autoRefresh animates the header and fires the OnRefreshListener set in initEventAndData,
        // so the first load and every retry reset page and call mPresenter.refresh exactly as a
        // pull does.
        mSrlNewList.autoRefresh();
    }

    @Override
    public void onRefresh(List<ArticleListBean.DataBean> newsList) {
        mSrlNewList.finishRefresh();
        // Replaces the whole list and hides the empty view that an earlier noData may have shown.
        mNewsAdapter.setList(newsList);
        mLlNoData.setVisibility(View.GONE);
        inAnim();

        // The hint bar stays up for 2000 ms and then slides away; each refresh posts its own
        // delayed callback on the shared handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                outAnim();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(List<ArticleListBean.DataBean> newsList, boolean haveMore) {
        mSrlNewList.finishLoadmore();
        // When haveMore is false the counter steps back. From page 2, a load-more sends "3"; if
        // that page is empty, page returns to 2 and the next attempt sends "3" again.
        if (haveMore) {
            mNewsAdapter.addList(newsList);
        } else {
            page--;
            ToastUtil.showShort("没有更多了");
        }
    }

    /**
     * 弹出动画
     */
    public void inAnim() {
        if (mScaleAnimation == null) {
            // Grows the toast text from zero to full size about its own centre.
            mScaleAnimation = new ScaleAnimation(
                    0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
        }

        mLlHint.setVisibility(View.VISIBLE);
        mScaleAnimation.setDuration(600);
        mScaleAnimation.setFillAfter(false);
        // fillBefore holds the zero scale during any start delay; with fillAfter false the
        // transform is dropped once it ends, leaving the text at normal size.
        mScaleAnimation.setFillBefore(true);
        mScaleAnimation.setStartOffset(0);
        mScaleAnimation.setInterpolator(getActivity(), android.R.anim.decelerate_interpolator);
        mTvToastMsg.startAnimation(mScaleAnimation);
    }

    /**
     * 隐藏动画
     */
    public void outAnim() {

        if (mTranslateAnimation == null) {
            // Moves the bar up by its own height. The height is read once, when this animation is
            // first built, and later calls reuse it.
            mTranslateAnimation = new TranslateAnimation(0, 0, 0, -mLlHint.getHeight());
        }
        mTranslateAnimation.setDuration(800);
        mTranslateAnimation.setFillAfter(false);
        mLlHint.startAnimation(mTranslateAnimation);
        // This listener is replaced on each call. Its end callback is what removes the bar,
        // because with fillAfter false the bar would otherwise snap back into place when the slide
        // ends.
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlHint.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
