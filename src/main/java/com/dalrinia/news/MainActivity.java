/*
 * Runs the app's main screen: a bottom radio bar drives a paging container of fragments, and each
 * side keeps the other in step. News (page 0) and video (page 1) are added at start, while the
 * personal page (2) is appended only when a logged-in user first taps the user tab. A logged-out
 * tap on that tab re-checks the previous tab and opens LoginActivity instead. The shared index
 * mSelectPage records the current tab and is re-applied in onStart. A second back press within 1.5
 * s closes the activity.
 */
package com.dalrinia.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.base.BaseContract;
import com.dalrinia.news.ui.news.view.NewsFragment;
import com.dalrinia.news.ui.user.view.LoginActivity;
import com.dalrinia.news.ui.user.view.PersonalFragment;
import com.dalrinia.news.ui.video.view.VideoFragment;
import com.dalrinia.news.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Injected by ButterKnife.bind in BaseActivity.onCreate, which runs before initView and
     * initEvent, so the listener set in initEvent has a bound group.
     */
    @BindView(R.id.rg_main_bottombar)
    RadioGroup mRgMain;
    private RadioButton mRbNews;
    private RadioButton mRbVideo;
    private RadioButton mRbUser;
    private CustomViewPager mVpMain;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private List<Fragment> mFragments;
    /**
     * Index shared by the radio listener, createUserFragment and onStart: 0 news, 1 video, 2
     * personal.
     */
    public int mSelectPage = 0; //初始选中页面为第0页新闻列表
    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows the toast.
     */
    private long lastTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BaseContract.RootPresenter initPresenter() {
        // Null makes BaseActivity skip attachView and detachView, since this screen has no
        // presenter.
        return null;
    }

    /**
     * Called from BaseActivity.onCreate after the layout is set and views are bound; the plain
     * lookups below must come before initViewPager uses mVpMain.
     */
    protected void initView() {
        mRbNews = findViewById(R.id.rb_main_bottombar_news);
        mRbVideo = findViewById(R.id.rb_main_bottombar_video);
        mRbUser = findViewById(R.id.rb_main_bottombar_user);
        mVpMain = findViewById(R.id.vp_main);

        initViewPager();
    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        mFragments.add(NewsFragment.newInstance());
        mFragments.add(VideoFragment.newInstance());

        mFragmentPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mVpMain.setAdapter(mFragmentPagerAdapter);
        mVpMain.setCurrentItem(0, false);
        // Sets the limit to the fragment count (2 here), so both pages stay alive instead of being
        // rebuilt when off screen.
        mVpMain.setOffscreenPageLimit(mFragments.size());
    }

    protected void initEvent() {
        mRgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Checking a radio button is the only path that moves the pager here; selectPage
                // reaches this code by checking a button.
                switch(checkedId) {
                    case R.id.rb_main_bottombar_news:
                        mSelectPage = 0;
                        mVpMain.setCurrentItem(mSelectPage, false);
                        break;
                    case R.id.rb_main_bottombar_video:
                        mSelectPage = 1;
                        mVpMain.setCurrentItem(mSelectPage, false);
                        break;
                    case R.id.rb_main_bottombar_user:
                        //已登录
                        if (AppApplication.getAppInstance().getUserInfo() != null) {
                            // Only a non-null user in AppApplication counts as logged in.
                            createUserFragment();
                        } else {
                            //跳回当前页面
                            selectPage(mSelectPage);
                            // The previous call re-checks the tab from before this tap, so the
                            // user button does not stay checked while LoginActivity is open;
                            // mSelectPage is left unchanged.
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
            }

        });

        mVpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step when the page changes; the check this causes fires
                // onCheckedChanged, which updates mSelectPage and sets the same page again.
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Guards createUserFragment so the personal fragment is appended at most once per activity
     * instance.
     */
    private boolean firstTimeToUser = true;

    /**
     * On the first call it appends the fragment, so the list goes from 2 to 3 items. It then tells
     * the adapter, because getCount reads the list live, and raises the offscreen limit to 3.
     * Later calls only switch to page 2.
     */
    private void createUserFragment() {
        mSelectPage = 2;
        if (firstTimeToUser) {
            mFragments.add(PersonalFragment.newInstance());
            mFragmentPagerAdapter.notifyDataSetChanged();
            mVpMain.setOffscreenPageLimit(mFragments.size());
            firstTimeToUser = !firstTimeToUser;
        }
        mVpMain.setCurrentItem(mSelectPage, false);

    }

    @Override
    protected void onClick(View view) {

    }


    /**
     * Reads mFragments directly, so every change to that list must be followed by
     * notifyDataSetChanged, as in createUserFragment.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t shows the toast and stores t, and a press at t+1000 ms falls back
        // to the default back handling. A press at t+2000 ms shows the toast again and stores the
        // new time.
        if(System.currentTimeMillis() - lastTime > 1500){
            lastTime = System.currentTimeMillis();
            Toast.makeText(MainActivity.this,"再按一次退出",Toast.LENGTH_SHORT).show();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-checks the stored tab when the activity becomes visible again, for example after
        // returning from LoginActivity.
        selectPage(mSelectPage);
    }

    /**
     * 切换fragment
     */
    public void selectPage(int mSelectPage) {
        // The parameter shadows the field. The method only checks a button, and the button's
        // listener moves the pager; a button that is already checked raises no event, and values
        // outside 0–2 do nothing.
        switch (mSelectPage) {
            case 0:
                mRbNews.setChecked(true);
                break;
            case 1:
                mRbVideo.setChecked(true);
                break;
            case 2:
                mRbUser.setChecked(true);
                break;
        }
    }
}
