/*
 * Feeds a ViewPager one VideoListFragment per channel, building each page's fragment from the id
 * at the same index in the array given to the constructor.
 */
package com.dalrinia.news.ui.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dalrinia.news.ui.video.view.VideoListFragment;

public class VideoListFragmentAdapter extends FragmentPagerAdapter {
    private String[] channelId;

    public VideoListFragmentAdapter(FragmentManager fm, String[] channelId) {
        super(fm);
        this.channelId = channelId;
    }


    @Override
    public Fragment getItem(int position) {
        return VideoListFragment.newInstance().setChannelId(channelId[position]);
    }

    @Override
    public int getCount() {
        // A null array yields zero pages instead of failing.
        return channelId == null ? 0 : channelId.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
