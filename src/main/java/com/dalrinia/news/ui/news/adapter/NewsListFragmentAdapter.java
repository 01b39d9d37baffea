/*
 * Pager adapter that builds one NewsListFragment per channel ID and hands it the ID at the same
 * index through setChannelId. The page count is the array length, or 0 when the array is null.
 */
package com.dalrinia.news.ui.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dalrinia.news.ui.news.view.NewsListFragment;

public class NewsListFragmentAdapter extends FragmentPagerAdapter {

    private String[] channelID;

    public NewsListFragmentAdapter(FragmentManager fm,String[] channelID) {
        super(fm);
        this.channelID = channelID;
    }

    @Override
    public Fragment getItem(int position) {
        return NewsListFragment.newInstance().setChannelId(channelID[position]);
    }

    @Override
    public int getCount() {
        return channelID == null ? 0 : channelID.length;
    }

    /**
     * The empty body means the superclass's detaching of a fragment whose page scrolls away never
     * runs.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
