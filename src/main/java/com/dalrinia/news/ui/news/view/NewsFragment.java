/*
 * Builds the main news tab. It asks the presenter for the news categories, and onNewsCategory
 * splits the result into parallel name and id arrays. It then builds a title strip from the names
 * and a ViewPager whose pages are made from the ids. Strip and pager are kept in step both ways:
 * tapping a title selects its page, and pager scroll events are forwarded to the indicator. A
 * no-network report shows a placeholder whose refresh button retries the request once connectivity
 * returns, and two icons open the hot-article and search screens.
 */
package com.dalrinia.news.ui.news.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseFragment;
import com.dalrinia.news.bean.NewsCategoryBean;
import com.dalrinia.news.ui.news.adapter.NewsListFragmentAdapter;
import com.dalrinia.news.ui.news.contract.NewsFragmentContract;
import com.dalrinia.news.ui.news.presenter.NewsPresenter;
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

/**
 * 新闻列表
 */
public class NewsFragment extends BaseFragment<NewsPresenter> implements NewsFragmentContract.View {
    @BindView(R.id.iv_24_hour)
    ImageView mIvHour;
    @BindView(R.id.iv_main_search)
    ImageView mIvSearch;
    /**
     * These four views are looked up in initView rather than bound by annotations.
     */
    private ViewPager mVpNews;
    private MagicIndicator mIndicator;
    private LinearLayout mLlNoData;
    private Button mBtnRefresh;

    private NewsListFragmentAdapter adapter;
    /**
     * channels and channelsId are index-aligned, so position i in the strip and in the pager
     * refers to the same category.
     */
    private String[] channels;
    private String[] channelsId;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    protected NewsPresenter initPresenter() {
        return new NewsPresenter(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        mVpNews = mView.findViewById(R.id.vp_news);
        mIndicator = mView.findViewById(R.id.magic_indicator);
        mLlNoData = mView.findViewById(R.id.ll_no_data);
        mBtnRefresh = mView.findViewById(R.id.btn_refresh);
    }

    @Override
    protected void initEventAndData() {
        // The "1" argument is passed unchanged to the presenter, and the progress dialog shown
        // next is hidden again in onNewsCategory.
        mPresenter.getNewsCategory("1");
        showProgressDialog();
    }

    @Override
    protected void noNetWork() {
        mLlNoData.setVisibility(View.VISIBLE);
        // The listener is set again on every no-network report, replacing the previous one rather
        // than adding another.
        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a connected device hides the placeholder and repeats the category request;
                // otherwise a toast asks the user to check the network.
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
    public void onNewsCategory(List<NewsCategoryBean.DataBean> dataBeanList) {
        // Hides the dialog opened in initEventAndData before the titles and pages are built.
        hideProgressDialog();
        handleCategory(dataBeanList);
        initAdapter();
    }

    private void handleCategory(List<NewsCategoryBean.DataBean> list) {
        // An empty list gives zero-length arrays, so the strip shows no titles and the pager gets
        // no ids.
        channels = new String[list.size()];
        channelsId = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            channels[i] = list.get(i).getCategory_name();
            channelsId[i] = list.get(i).getCategory_id();
        }
    }


    private void initAdapter() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero if the navigator asks before channels has been filled.
                return channels == null ? 0 : channels.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView =
                    new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color
                    .primary_text_default_material_light));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color
                    .colorPrimary));
                colorTransitionPagerTitleView.setText(channels[index]);
                colorTransitionPagerTitleView.setTextSize(ContextUtils.dip2px(mContext, 6));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title keeps its own page number for the click.
                        mVpNews.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator line, so only the title colours mark the
                // selection.
                return null;
            }
        });
        mIndicator.setNavigator(commonNavigator);

        adapter = new NewsListFragmentAdapter(getChildFragmentManager(), channelsId);
        mVpNews.setAdapter(adapter);
        // Forwarding all three pager callbacks lets the indicator follow swipes as well as taps.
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
        // Starts on the first category.
        mVpNews.setCurrentItem(0);
    }


    @Override
    protected void onClick(View view) {

    }

    @OnClick(R.id.iv_24_hour)
    public void hotArticle() {
        Intent intent = new Intent(getActivity(), HotArticleActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_main_search)
    public void search() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }
}
