/*
 * Password change screen driven by MPwdPresenter. Three fields are validated locally, then the old
 * and new passwords go to the presenter, which answers through modifySuccess or modifyFailed. On
 * success the stored user data is updated with the no-argument setUserInfoPersist and the login
 * screen is opened.
 */
package com.dalrinia.news.ui.user.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.ui.user.contract.MPwdContract;
import com.dalrinia.news.ui.user.presenter.MPwdPresenter;
import com.dalrinia.news.utils.StringUtils;
import com.dalrinia.news.utils.ToastUtil;

public class ModifyPasswordActivity extends BaseActivity<MPwdPresenter> implements MPwdContract.View {

    @BindView(R.id.old_pwd) EditText et_oldPwd;
    @BindView(R.id.new_pwd) EditText et_newPwd;
    @BindView(R.id.sure_pwd) EditText et_surePwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected MPwdPresenter initPresenter() {
        return new MPwdPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.text_back, R.id.modify_pwd})
    void viewClicked(View view) {
        onClick(view);
    }

    @Override
    protected void onClick(View view) {
        switch (view.getId()){
            case R.id.text_back:
                finish();
                break;
            case R.id.modify_pwd:
                modify();
                break;
        }
    }

    private void modify() {
        String oldPwd = et_oldPwd.getText().toString();
        String newPwd = et_newPwd.getText().toString();
        String surePwd = et_surePwd.getText().toString();

        if(!StringUtils.checkPwd(oldPwd,newPwd,surePwd)){
            return;
        }

        // The same-password check comes before the confirm check, so old "abc123", new "abc123"
        // and confirm "xyz" report the same-password message, not the mismatch.
        if(oldPwd.equals(newPwd)){
            ToastUtil.showShort("新密码不能跟旧密码相同");
            return;
        }

        if(!newPwd.equals(surePwd)){
            ToastUtil.showShort("两次密码不一致");
            return;
        }

        showProgressDialog();
        // The confirmation field is never sent; it is only compared locally.
        mPresenter.modifyPassword(oldPwd,newPwd);
    }

    @Override
    public void modifySuccess(String message) {
        hideProgressDialog();
        ToastUtil.showShort(message);
        setUserInfoPersist();
        startActivity(new Intent(this,LoginActivity.class));
    }

    @Override
    public void modifyFailed(String message) {
        hideProgressDialog();
        ToastUtil.showShort(message);
    }
}
