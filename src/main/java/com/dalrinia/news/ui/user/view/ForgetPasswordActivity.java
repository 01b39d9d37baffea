/*
 * Password reset screen driven by FPwdPresenter. The user enters a phone number and asks for an
 * SMS code, then submits the new password twice together with the code. The presenter replies
 * through the four FPwdContract.View callbacks; each one hides the progress dialog and shows a
 * toast. A successful reset calls setUserInfoPersist() and closes the screen.
 */
package com.dalrinia.news.ui.user.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.ui.user.contract.FPwdContract;
import com.dalrinia.news.ui.user.presenter.FPwdPresenter;
import com.dalrinia.news.utils.StringUtils;
import com.dalrinia.news.utils.ToastUtil;

public class ForgetPasswordActivity extends BaseActivity<FPwdPresenter> implements FPwdContract.View {

    @BindView(R.id.username)
    EditText et_username;
    @BindView(R.id.et_newpassword)
    EditText et_newPwd;
    @BindView(R.id.et_surepassword)
    EditText et_surePwd;
    @BindView(R.id.text_reward)
    EditText et_verityCode;
    @BindView(R.id.bound_tv_count)
    TextView tv_verityCode;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected FPwdPresenter initPresenter() {
        return new FPwdPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.text_back,R.id.next,R.id.bound_tv_count})
    void viewClicked(View view) {
        onClick(view);
    }

    @Override
    protected void onClick(View view) {
        switch (view.getId()){
            case R.id.text_back:
                finish();
                break;
            case R.id.next:
                find();
                break;
            case R.id.bound_tv_count:
                sendVerityCode();
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure: phone, then the password pair,
     * then the code, then equality of the two passwords. Only when all four pass does the
     * presenter get the phone, the new password and the code.
     */
    private void find() {
        String phone = et_username.getText().toString();
        String password = et_newPwd.getText().toString();
        String sure_password = et_surePwd.getText().toString();
        String verityCode = et_verityCode.getText().toString();

        if(!StringUtils.checkPhoneNum(phone)){
            return;
        }
        if(!StringUtils.checkPwd(password,sure_password)){
            return;
        }
        if(!StringUtils.checkVerityCode(verityCode)){
            return;
        }

        // Checked after the StringUtils calls, so "abc123" and "abc124", if each passes checkPwd,
        // still stop here with a mismatch toast.
        if(!password.equals(sure_password)){
            ToastUtil.showShort("两次密码输入不一致");
            return;
        }

        mPresenter.findPassword(phone,password,verityCode);
    }

    /**
     * Only the phone number is needed to request a code; the dialog is shown just before the
     * request, so sendVeritySuccess or sendVerityFailed can hide it.
     */
    private void sendVerityCode() {
        String phone = et_username.getText().toString();

        if(!StringUtils.checkPhoneNum(phone)){
            return;
        }

        showProgressDialog();
        mPresenter.sendVerityCode(phone);
    }

    @Override
    public void findSuccess(String message) {
        hideProgressDialog();
        // Uses the no-argument persist overload, then queues the toast and closes this screen.
        setUserInfoPersist();
        ToastUtil.showShort(message);
        finish();
    }

    @Override
    public void findFailed(String message) {
        hideProgressDialog();
        ToastUtil.showShort(message);
    }

    @Override
    public void sendVeritySuccess() {
        hideProgressDialog();
        ToastUtil.showLong("短信验证码发送成功！");
    }

    @Override
    public void sendVerityFailed(String message) {
        hideProgressDialog();
        ToastUtil.showShort(message);
    }
}
