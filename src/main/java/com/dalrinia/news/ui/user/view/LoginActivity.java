/*
 * Login screen driven by LoginPresenter: it checks the phone and password locally, shows a
 * progress dialog and passes both to the presenter. The presenter answers through loginSuccess or
 * loginFailed. The screen also links to the password reset and registration screens and can clear
 * the phone field. The overridden finish is what ties every exit to MainActivity, so a successful
 * login also ends on the main screen.
 */
package com.dalrinia.news.ui.user.view;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrinia.news.MainActivity;
import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.ui.user.contract.LoginContract;
import com.dalrinia.news.ui.user.presenter.LoginPresenter;
import com.dalrinia.news.utils.StringUtils;
import com.dalrinia.news.utils.ToastUtil;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View{

    @BindView(R.id.username) EditText et_username;
    @BindView(R.id.password) EditText et_password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.text_back, R.id.login_button, R.id.forgot_password,R.id.login_regist,R.id.user_del})
    void viewClicked(View view) {
        onClick(view);
    }

    @Override
    protected void onClick(View view) {
        switch (view.getId()){
            case R.id.text_back:
                finish();
                break;
            case R.id.login_button:
                login();
                break;
            case R.id.forgot_password:
                // Reset and registration screens open on top; this screen is not finished, so it
                // stays underneath them.
                startActivity(new Intent(this,ForgetPasswordActivity.class));
                break;
            case R.id.login_regist:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.user_del:
                // The delete icon only empties the phone field; the password is kept.
                et_username.setText("");
                break;
        }
    }

    /**
     * Phone is checked before password, and a failed check returns before showProgressDialog, so
     * no dialog is left open.
     */
    private void login() {
        String phone = et_username.getText().toString();
        String password = et_password.getText().toString();

        if(!StringUtils.checkPhoneNum(phone)){
            return;
        }
        if(!StringUtils.checkPwd(password)){
            return;
        }

        showProgressDialog();
        mPresenter.loginRequest(phone,password);
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {
        ToastUtil.showLong("注册成功!");
        // The user is stored before finish, which starts MainActivity.
        setUserInfoPersist(userInfo);
        hideProgressDialog();
        finish();
    }

    @Override
    public void loginFailed() {
        hideProgressDialog();
        ToastUtil.showShort("账号密码错误");
    }

    // Leaving this screen always goes to the main screen
    @Override
    public void finish() {
        // MainActivity is started before super.finish removes this screen.
        startActivity(new Intent(this,MainActivity.class));
        super.finish();
    }


    /**
     * Back goes through the overridden finish, so it opens the main screen. Other keys keep their
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
