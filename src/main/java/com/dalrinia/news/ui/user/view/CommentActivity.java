/*
 * Shows the comments screen: an empty-state panel and a list are bound from the layout by
 * ButterKnife, but this class does not fill them. No presenter is created, and the only handled
 * action is back, which closes the screen.
 */
package com.dalrinia.news.ui.user.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.base.BaseContract;

public class CommentActivity extends BaseActivity {

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_noData;
    @BindView(R.id.recyclerView_comment_news)
    RecyclerView ry_comment_news;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected BaseContract.RootPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Back taps are forwarded to onClick, which finishes the activity.
     */
    @OnClick(R.id.text_back)
    void viewClicked(View view) {
        onClick(view);
    }

    @Override
    protected void onClick(View view) {
        switch (view.getId()){
            case R.id.text_back:
                finish();
                break;
        }
    }
}
