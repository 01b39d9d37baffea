/*
 * Static about screen: it inflates its layout, creates no presenter, and its only handled action
 * is the back text, which closes the screen.
 */
package com.dalrinia.news.ui.user.view;

import android.view.View;

import butterknife.OnClick;

import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.base.BaseContract;

public class AboutMeActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_me;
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
     * ButterKnife routes taps on the back view to the shared onClick override, so all click
     * handling stays in one switch.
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
