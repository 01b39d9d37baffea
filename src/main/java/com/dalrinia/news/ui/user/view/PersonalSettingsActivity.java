/*
 * Profile screen for the logged-in user. On each resume it redraws the rows from the user held by
 * AppApplication, so the rows match that user whenever the screen returns to the front. The head
 * row offers two picture sources and passes the choice to the presenter; galleryResult receives
 * the chosen file and uploads it through modifyHeadImg. The sex and birthday rows send their value
 * as soon as it is picked. Each request shows the progress dialog. Success callbacks hide it,
 * persist the returned user and redraw; failure callbacks hide it and toast the message.
 */
package com.dalrinia.news.ui.user.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrinia.news.R;
import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.ui.user.contract.PersonalSettingContract;
import com.dalrinia.news.ui.user.presenter.PersonalSettingPresenter;
import com.dalrinia.news.utils.ToastUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * The logged-in user's avatar, nickname, sex and birthday; each row changes one of them.
 */
public class PersonalSettingsActivity extends BaseActivity<PersonalSettingPresenter> implements PersonalSettingContract.View {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;

    /**
     * gender 1 and 2, in the order the sex dialog offers them.
     */
    private static final String[] SEXES = {"男", "女"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_settings;
    }

    @Override
    protected PersonalSettingPresenter initPresenter() {
        return new PersonalSettingPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        setUserInfo(AppApplication.getAppInstance().getUserInfo());
    }

    /**
     * ButterKnife routes all five clicks here and on to onClick, the handler the base class
     * declares.
     */
    @OnClick({R.id.text_back, R.id.rl_head, R.id.rl_nickname, R.id.rl_sex, R.id.rl_birthday})
    void viewClicked(View view) {
        onClick(view);
    }

    @Override
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_back:
                finish();
                break;
            case R.id.rl_head:
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // which is 0 for the first item and 1 for the second, so the flag
                                // is true only for the second entry.
                                mPresenter.selectPhoto(PersonalSettingsActivity.this, which == 1);
                            }
                        })
                        .show();
                break;
            case R.id.rl_nickname:
                startActivity(new Intent(this, ModifyNicknameActivity.class));
                break;
            case R.id.rl_sex:
                new AlertDialog.Builder(this, R.style.SexDialogTheme)
                        .setItems(SEXES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                showProgressDialog();
                                // which is 0-based while gender is 1-based: picking the second
                                // entry gives which 1 and sends gender 2, matching SEXES' order.
                                mPresenter.modifySex(which + 1);
                            }
                        })
                        .show();
                break;
            case R.id.rl_birthday:
                // The picker opens on today's date, not on the saved birthday.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        showProgressDialog();
                        // DatePicker months run from 0 to 11, hence month + 1. For example, month
                        // 0 and day 5 come out as 01 and 05, zero-padded to two digits. Locale.US
                        // keeps the digits ASCII whatever the device locale.
                        mPresenter.modifyBirthday(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    private void setUserInfo(UserInfo userInfo) {
        showCircleImg(iv_head, userInfo.getHead_img());
        tv_nickname.setText(userInfo.getNickname());
        int gender = userInfo.getGender();
        // Any gender other than 1 or 2, such as 0, shows blank instead of indexing outside SEXES;
        // gender 2 reads SEXES[1].
        tv_sex.setText(gender == 1 || gender == 2 ? SEXES[gender - 1] : "");
        tv_birthday.setText(userInfo.getBirthday());
    }

    @Override
    public void galleryResult(File file) {
        showProgressDialog();
        mPresenter.modifyHeadImg(file);
    }

    @Override
    public void modifySuccess(UserInfo userInfo) {
        hideProgressDialog();
        // The returned user is persisted and then drawn, so the rows show the values in that user
        // rather than the ones just picked.
        setUserInfoPersist(userInfo);
        setUserInfo(userInfo);
    }

    @Override
    public void modifyFailed(int code, String message) {
        // The code parameter is unused here; only the message is shown.
        hideProgressDialog();
        ToastUtil.showShort(message);
    }

    /**
     * Same steps as modifySuccess; the head image has its own success and failure pair in the
     * contract.
     */
    @Override
    public void modifyHeadImgSuccess(UserInfo userInfo) {
        hideProgressDialog();
        setUserInfoPersist(userInfo);
        setUserInfo(userInfo);
    }

    @Override
    public void modifyHeadImgFailed(int code, String message) {
        hideProgressDialog();
        ToastUtil.showShort(message);
    }
}
