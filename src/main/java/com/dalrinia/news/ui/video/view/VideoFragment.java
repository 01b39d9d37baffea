/*
 * Shows the video section as a row of channel titles over a ViewPager of video lists. It asks
 * NewsPresenter for the category list; onNewsCategory turns it into parallel name and id arrays,
 * then builds the title navigator from the names and the pager adapter from the ids. Pager scroll
 * events are forwarded to the indicator and title taps set the pager page, keeping both in step.
 * When there is no network, a retry button reruns the category request once a connection is
 * available.
 */
package com.dalrinia.news.ui.video.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseFragment;
import com.dalrinia.news.bean.NewsCategoryBean;
import com.dalrinia.news.ui.news.contract.NewsFragmentContract;
import com.dalrinia.news.ui.news.presenter.NewsPresenter;
import com.dalrinia.news.ui.video.adapter.VideoListFragmentAdapter;
import com.dalrinia.news.utils.ContextUtils;
import com.dalrinia.news.utils.NetworkUtil;
import com.dalrinia.news.utils.ToastUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class VideoFragment extends BaseFragment<NewsPresenter> implements NewsFragmentContract.View {


    @BindView(R.id.magic_indicator_video)
    MagicIndicator mIndicator;
    @BindView(R.id.vp_video_list)
    ViewPager mVpNews;
    private VideoListFragmentAdapter adapter;
    /**
     * A title and an id at the same index describe one channel.
     */
    private String[] channels;
    private String[] channelsId;
    /**
     * Found by id in initView rather than bound, and used only by noNetWork.
     */
    private LinearLayout mLlNoData;
    private Button mBtnRefresh;


    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected NewsPresenter initPresenter() {
        return new NewsPresenter(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initEventAndData() {
        // The reply arrives through onNewsCategory.
        mPresenter.getNewsCategory("2");
    }

    @Override
    protected void noNetWork() {
        mLlNoData.setVisibility(View.VISIBLE);
        // Each call replaces the previous listener, so retries never stack.
        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the panel stays up and only a toast is shown.
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    mLlNoData.setVisibility(View.GONE);
                    initEventAndData();
                } else {
                    ToastUtil.showToast("请检查网络后重试");
                }
            }
        });
    }

    @Override
    public void onNewsCategory(List<NewsCategoryBean.DataBean> list) {
        // handleCategory must run first, since the navigator and pager read the arrays it fills.
        handleCategory(list);
        initAdapters();
    }

    private void handleCategory(List<NewsCategoryBean.DataBean> dataBeanList) {
        // Both arrays match the list size, e.g. three categories give three titles and three ids,
        // one page each.
        channels = new String[dataBeanList.size()];
        channelsId = new String[dataBeanList.size()];
        for (int i = 0; i < dataBeanList.size(); i++) {
            channels[i] = dataBeanList.get(i).getCategory_name();
            channelsId[i] = dataBeanList.get(i).getCategory_id();
        }
    }

    private void initAdapters() {

        CommonNavigator commonNavigator = new CommonNavigator(mContext);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero titles before any category has arrived.
                return channels == null ? 0 : channels.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.primary_text_default_material_light));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                colorTransitionPagerTitleView.setText(channels[index]);
                colorTransitionPagerTitleView.setTextSize(ContextUtils.dip2px(mContext, 6));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to that channel.
                        mVpNews.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator shape is supplied; only the title colours mark the selection.
                return null;
            }


        });
        mIndicator.setNavigator(commonNavigator);
        // The child fragment manager keeps the page fragments owned by this fragment.
        adapter = new VideoListFragmentAdapter(getChildFragmentManager(), channelsId);
        mVpNews.setAdapter(adapter);
        // Forwards every pager event so the title row follows swipes.
        mVpNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mIndicator.onPageScrollStateChanged(state);
            }
        });
        // Starts on the first channel.
        mVpNews.setCurrentItem(0);
    }

    @Override
    protected void initView() {
        // These lookups need mView to be inflated, and they must run before noNetWork uses the
        // views.
        mLlNoData = mView.findViewById(R.id.ll_no_data);
        mBtnRefresh = mView.findViewById(R.id.btn_refresh);
    }

    @Override
    protected void onClick(View view) {

    }
}
