/*
 * Settings menu that opens the password, feedback and about screens or logs out. It has no
 * presenter, so initPresenter returns null and the base class gets nothing to attach.
 */
package com.dalrinia.news.ui.user.view;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.dalrinia.news.MainActivity;
import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.base.BaseContract;

/**
 * Settings rows: modify password, feedback, about, and log out.
 */
public class SystemSettingsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_settings;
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

    @OnClick({R.id.text_back, R.id.rl_modify_pwd, R.id.rl_feedback, R.id.rl_about, R.id.bt_logout})
    void viewClicked(View view) {
        onClick(view);
    }

    @Override
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_back:
                finish();
                break;
            case R.id.rl_modify_pwd:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, AboutMeActivity.class));
                break;
            case R.id.bt_logout:
                // Logout calls the no-argument setUserInfoPersist, then starts MainActivity and
                // finishes this screen, in that order, so the stored user has changed before the
                // main screen is launched.
                setUserInfoPersist();
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }
}
