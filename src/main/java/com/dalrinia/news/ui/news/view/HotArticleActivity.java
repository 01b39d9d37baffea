/*
 * Shows the hot-article list in a sticky-header list view. initEvent binds the adapter and asks
 * the presenter for hot news, and the presenter's onGetHotNews callback hands the resulting list
 * to that adapter. Tapping an item opens NewsDetailActivity with the item's id in the "id" extra,
 * which that screen reads in its initView, while the back text simply finishes this activity.
 */
package com.dalrinia.news.ui.news.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.http.bean.HotArticleBean;
import com.dalrinia.news.ui.news.adapter.HotArticleAdapter;
import com.dalrinia.news.ui.news.contract.HotArticleContract;
import com.dalrinia.news.ui.news.presenter.HotArticlePresenter;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 热点新闻
 */
public class HotArticleActivity extends BaseActivity<HotArticlePresenter> implements HotArticleContract.View {
    @BindView(R.id.plistview)
    StickyListHeadersListView mListHeadersListView;
    @BindView(R.id.text_back)
    TextView mTvBack;

    /**
     * Assigned in initEvent before the first getHotNews request is made, so it is already set when
     * onGetHotNews fills it.
     */
    private HotArticleAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_article;
    }

    @Override
    protected HotArticlePresenter initPresenter() {
        return new HotArticlePresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        mAdapter = new HotArticleAdapter(this);
        mListHeadersListView.setAdapter(mAdapter);
        mPresenter.getHotNews();
        // The listener receives only the article id, and NewsDetailActivity reads it back from the
        // "id" extra.
        mAdapter.setOnItemClickListener(new HotArticleAdapter.onItemClickListener() {
            @Override
            public void itemClick(String id) {
                Intent intent = new Intent(HotArticleActivity.this, NewsDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        mPresenter.getHotNews();
    }

    @Override
    protected void onClick(View view) {

    }

    @OnClick(R.id.text_back)
    public void getBack() {
        finish();
    }

    @Override
    public void onGetHotNews(List<HotArticleBean.HotBean> hotBeanList) {
        // Passes the presenter's list straight to the adapter, with no null or empty check made
        // here.
        mAdapter.setList(hotBeanList);
    }

}
