/*
 * Nickname editor driven by NicknamePresenter. It prefills the field with the stored user's
 * nickname, checks the new value's length locally and sends it to the presenter. The presenter
 * answers through modifySuccess or modifyFailed. Success stores the returned user and closes the
 * screen; a failure with status "-1" also opens the login screen.
 */
package com.dalrinia.news.ui.user.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrinia.news.R;
import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.ui.user.contract.NicknameContract;
import com.dalrinia.news.ui.user.presenter.NicknamePresenter;
import com.dalrinia.news.utils.ToastUtil;

public class ModifyNicknameActivity extends BaseActivity<NicknamePresenter> implements NicknameContract.View {

    @BindView(R.id.et_nickname) EditText et_nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected NicknamePresenter initPresenter() {
        return new NicknamePresenter(this);
    }

    @Override
    protected void initView() {
        // Precondition: a user must be stored in AppApplication, because its nickname is read
        // directly from getUserInfo().
        et_nickname.setText(AppApplication.getAppInstance().getUserInfo().getNickname());
        // Puts the cursor after the prefilled text.
        et_nickname.setSelection(et_nickname.getText().length());
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.text_back, R.id.sure_tv, R.id.user_del})
    void viewClicked(View view) {
        onClick(view);
    }

    @Override
    protected void onClick(View view) {
        switch (view.getId()){
            case R.id.text_back:
                finish();
                break;
            case R.id.sure_tv:
                modify();
                break;
            case R.id.user_del:
                et_nickname.setText("");
                break;
        }
    }

    private void modify() {
        String nickname = et_nickname.getText().toString();

        // Both bounds are inclusive: "ab" (2) and a 10-character name pass, while "a" (1) or an
        // 11-character name get the toast and send no request.
        if(nickname.length() < 2 || nickname.length() > 10){
            ToastUtil.showShort("名字长度为2到10位内");
            return;
        }

        showProgressDialog();
        mPresenter.modifyNickname(nickname);
    }

    @Override
    public void modifySuccess(UserInfo userInfo) {
        hideProgressDialog();
        setUserInfoPersist(userInfo);
        finish();
    }

    @Override
    public void modifyFailed(String status, String errorMsg) {
        hideProgressDialog();
        ToastUtil.showShort(errorMsg);

        // Only status "-1" sends the user to log in, and this screen stays open underneath; equals
        // is called on status, so it must be non-null.
        if(status.equals("-1")){
            startActivity(new Intent(this,LoginActivity.class));
        }
    }
}
