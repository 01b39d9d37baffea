/*
 * Favorites screen with two tab labels, their underline views and a ViewPager bound from the
 * layout; no presenter is created. Taps on back, news and video are all forwarded by ButterKnife
 * to onClick.
 */
package com.dalrinia.news.ui.user.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.base.BaseContract;

public class FavoriteActivity extends BaseActivity {

    @BindView(R.id.news) TextView tv_news;
    @BindView(R.id.video) TextView tv_video;
    @BindView(R.id.line) View line;
    @BindView(R.id.line2) View line2;
    @BindView(R.id.pager) ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fav;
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

    @OnClick({R.id.text_back, R.id.news, R.id.video})
    void viewClick(View view) {
        onClick(view);
    }

    @Override
    protected void onClick(View view) {
        // Only back has a case here and finishes the activity; ids without a case, such as the two
        // tab labels, pass through the switch with no effect.
        switch (view.getId()){
            case R.id.text_back:
                finish();
                break;
        }
    }
}
