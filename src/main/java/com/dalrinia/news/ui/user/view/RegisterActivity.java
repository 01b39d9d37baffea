/*
 * Collects phone, password, its confirmation and the SMS code from four fields. The code button
 * and the register button each check their inputs through StringUtils first and return without a
 * request when a check fails. Otherwise they show the progress dialog and call the presenter, and
 * each presenter callback hides the dialog. On success the returned user is persisted and this
 * screen gives way to MainActivity.
 */
package com.dalrinia.news.ui.user.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrinia.news.MainActivity;
import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.ui.user.contract.RegisterContract;
import com.dalrinia.news.ui.user.presenter.RegisterPresenter;
import com.dalrinia.news.utils.StringUtils;
import com.dalrinia.news.utils.ToastUtil;

/**
 * Sign-up by phone: requests an SMS code, then registers phone, password and code through
 * RegisterPresenter.
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.username)
    EditText et_username;
    @BindView(R.id.password)
    EditText et_password;
    @BindView(R.id.et_surepassword)
    EditText et_surePwd;
    @BindView(R.id.text_reward)
    EditText et_verityCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.text_back, R.id.register_button, R.id.bound_tv_count})
    void viewClicked(View view) {
        onClick(view);
    }

    @Override
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_back:
                finish();
                break;
            case R.id.register_button:
                register();
                break;
            case R.id.bound_tv_count:
                sendVerityCode();
                break;
        }
    }

    private void register() {
        String phone = et_username.getText().toString();
        String password = et_password.getText().toString();
        String sure_password = et_surePwd.getText().toString();
        String verityCode = et_verityCode.getText().toString();

        if (!StringUtils.checkPhoneNum(phone)) {
            return;
        }
        if (!StringUtils.checkPwd(password, sure_password)) {
            return;
        }
        if (!StringUtils.checkVerityCode(verityCode)) {
            return;
        }
        // This runs after StringUtils.checkPwd, which also receives both entries. The explicit
        // comparison makes sure no request goes out with mismatched passwords, whatever that check
        // does.
        if (!password.equals(sure_password)) {
            ToastUtil.showShort("两次密码输入不一致");
            return;
        }

        // The dialog is shown only after every check passes, so an early return never leaves it
        // open.
        showProgressDialog();
        mPresenter.registerRequest(phone, password, verityCode);
    }

    private void sendVerityCode() {
        // Only the phone field is needed to request a code; the other fields may still be empty.
        String phone = et_username.getText().toString();

        if (!StringUtils.checkPhoneNum(phone)) {
            return;
        }

        showProgressDialog();
        mPresenter.sendVerityCode(phone);
    }

    @Override
    public void sendVerityCodeSuccess() {
        hideProgressDialog();
        ToastUtil.showLong("短信验证码发送成功！");
    }

    @Override
    public void sendVerityCodeFailed(String message) {
        hideProgressDialog();
        ToastUtil.showShort(message);
    }

    @Override
    public void registerSuccess(UserInfo userInfo) {
        hideProgressDialog();
        ToastUtil.showLong("注册成功!");
        // The user is persisted before the screen changes, so it is stored even though this
        // activity finishes right after.
        setUserInfoPersist(userInfo);
        // Back to the one main screen, as a login does.
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the sign-up form from the back stack, so Back from MainActivity does
        // not return to it.
        finish();
    }

    @Override
    public void registerFailed(String message) {
        hideProgressDialog();
        ToastUtil.showShort(message);
    }
}
