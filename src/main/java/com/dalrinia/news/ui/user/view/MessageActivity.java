/*
 * Messages screen with an empty-state panel and a message list bound from the layout; no presenter
 * is created. ButterKnife forwards back and read-all taps to onClick. Only back has a case, which
 * finishes the activity; a read-all tap matches no case.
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

public class MessageActivity extends BaseActivity {

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.recyclerView_message)
    RecyclerView recyclerView_message;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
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

    @OnClick({R.id.text_back, R.id.tv_read_all})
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
