/*
 * Holds the hot-article response, which arrives as two lists of the same item shape, now_data and
 * yet_data. getHotBeanList merges the two into one cached list of the shared base type for callers
 * that need a single list.
 */
package com.dalrinia.news.http.bean;

import java.util.ArrayList;
import java.util.List;

public class HotArticleBean {

    private List<NowDataBean> now_data;
    private List<YetDataBean> yet_data;
    private List<HotBean> mHotBeanList;

    public List<NowDataBean> getNow_data() {
        return now_data;
    }

    public void setNow_data(List<NowDataBean> now_data) {
        this.now_data = now_data;
    }

    public List<YetDataBean> getYet_data() {
        return yet_data;
    }

    public void setYet_data(List<YetDataBean> yet_data) {
        this.yet_data = yet_data;
    }

    /**
     * Merges on the first call: for 3 now_data and 2 yet_data items it gives 5, with the now_data
     * items first. Both lists must be set before that call, because addAll rejects null. The
     * result is cached, so later setter calls do not change it.
     */
    public List<HotBean> getHotBeanList() {
        if (mHotBeanList == null){
            mHotBeanList = new ArrayList<>();
            mHotBeanList.addAll(now_data);
            mHotBeanList.addAll(yet_data);
        }
        return mHotBeanList;
    }

    /**
     * Replaces the cached merged list directly, bypassing the merge.
     */
    public void setHotBeanList(List<HotBean> hotBeanList) {
        mHotBeanList = hotBeanList;
    }

    public static class HotBean {
        private String aid;
        private String title;
        private String read_time;
        private int is_today;
        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRead_time() {
            return read_time;
        }

        public void setRead_time(String read_time) {
            this.read_time = read_time;
        }

        public int getIs_today() {
            return is_today;
        }

        public void setIs_today(int is_today) {
            this.is_today = is_today;
        }
    }

    /**
     * Adds no fields, so both subclasses differ from HotBean only in type.
     */
    public static class NowDataBean extends HotBean {

    }

    public static class YetDataBean extends HotBean {

    }
}
