/*
 * Profile tab driven by PersonalPresenter. Each time the fragment resumes, it redraws the avatar
 * and name from the user held by AppApplication. Pull-to-refresh asks the presenter for fresh user
 * data using the stored token. refreshSuccess stores and shows the new user; refreshFailed shows
 * the error, calls the no-argument setUserInfoPersist and redraws the logged-out header. Avatar or
 * name taps open personal settings when a user is stored and login otherwise; settings opens the
 * system settings screen, and the other entries only show a not-available toast.
 */
package com.dalrinia.news.ui.user.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalrinia.news.R;
import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.base.BaseFragment;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.ui.user.contract.PersonalContract;
import com.dalrinia.news.ui.user.presenter.PersonalPresenter;
import com.dalrinia.news.utils.ToastUtil;
import com.dalrinia.news.widget.BannerGlideImageLoader;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseFragment<PersonalPresenter> implements PersonalContract.View {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.hb_img)
    ImageView hb_img;
    @BindView(R.id.imageView_header)
    CircleImageView imageView_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.banner)
    Banner banner;


    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    protected PersonalPresenter initPresenter() {
        return new PersonalPresenter(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView() {
        // Material-style header for the pull gesture; the refresh listener itself is attached in
        // initEventAndData.
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));

        // Plays the bundled GIF resource through Glide; DiskCacheStrategy.SOURCE caches the
        // original source data on disk rather than transformed output.
        Glide.with(this)
                .load(R.raw.hongbao)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(hb_img);

        // The banner takes a list of Objects; here these are two drawable resource ids, which
        // BannerGlideImageLoader is given to load.
        List<Object> images = new ArrayList<>();
        images.add(R.drawable.banner_test1);
        images.add(R.drawable.banner_test2);

        // Loader, style, indicator position, a delay of 2000 and the images are all set before
        // start, which begins the banner.
        banner.setImageLoader(new BannerGlideImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(7);
        banner.setDelayTime(2000);
        banner.setImages(images);
        banner.start();
    }

    @Override
    protected void initEventAndData() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With no stored user there is no token, so the refresh animation is stopped at
                // once instead of waiting for a presenter callback.
                UserInfo userInfo = AppApplication.getAppInstance().getUserInfo();
                if(userInfo != null){
                    mPresenter.refresh(userInfo.getToken());
                }else{
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, rather than once in initView, picks up changes made while another
        // screen, such as login or nickname editing, was in front.
        setUserInfo(AppApplication.getAppInstance().getUserInfo());
    }

    @OnClick({R.id.rl_jifen, R.id.rl_my_fav, R.id.rl_setting, R.id.rl_income, R.id.rl_message,
            R.id.rl_coin, R.id.rl_cash, R.id.rl_income_mingxin, R.id.rl_task, R.id.rl_read_record, R.id.rl_faq, R.id.rl_com_news,R.id.imageView_header, R.id.tv_name})
    void viewClicked(View view) {
        onClick(view);
    }

    @Override
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_jifen:
                ToastUtil.showShort("功能暂未开放");
                break;
            case R.id.rl_my_fav:
                ToastUtil.showShort("功能暂未开放");
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(),SystemSettingsActivity.class));
                break;
            case R.id.rl_income:
                ToastUtil.showShort("功能暂未开放");
                break;
            case R.id.rl_message:
                ToastUtil.showShort("功能暂未开放");
                break;
            case R.id.rl_faq:
                ToastUtil.showShort("功能暂未开放");
                break;
            case R.id.rl_com_news:
                ToastUtil.showShort("功能暂未开放");
                break;
            case R.id.rl_coin:
                ToastUtil.showShort("功能暂未开放");
                break;
            case R.id.rl_cash:
                ToastUtil.showShort("功能暂未开放");
                break;
            case R.id.rl_income_mingxin:
                ToastUtil.showShort("功能暂未开放");
                break;
            case R.id.rl_task:
                ToastUtil.showShort("功能暂未开放");
                break;
            case R.id.rl_read_record:
                ToastUtil.showShort("功能暂未开放");
                break;
            // Avatar and name share this branch; the target screen depends on whether
            // AppApplication holds a user.
            case R.id.imageView_header:
            case R.id.tv_name:
                if(AppApplication.getAppInstance().getUserInfo() != null){
                    startActivity(new Intent(getActivity(),PersonalSettingsActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null means logged out, which shows the default icon and the login prompt; otherwise
     * showCircleImg draws the user's head image and the nickname is shown.
     */
    private void setUserInfo(UserInfo userInfo){
        if(userInfo == null){
            showCircleImg(imageView_header,R.drawable.user_default_icon);
            tv_name.setText("请登录");
        }else{
            showCircleImg(imageView_header,userInfo.getHead_img());
            tv_name.setText(userInfo.getNickname());
        }
    }

    @Override
    protected void noNetWork() {

    }
    @Override
    public void refreshSuccess(UserInfo userInfo) {
        // The animation is stopped first in both refresh callbacks, so any presenter reply ends
        // the refresh.
        smartRefreshLayout.finishRefresh();
        setUserInfoPersist(userInfo);
        setUserInfo(userInfo);
    }

    @Override
    public void refreshFailed(int status, String errMsg) {
        smartRefreshLayout.finishRefresh();
        ToastUtil.showShort(errMsg);
        // After a failed refresh the header falls back to the logged-out state, even though a user
        // was stored when the refresh started.
        setUserInfoPersist();
        setUserInfo(null);
    }

}
