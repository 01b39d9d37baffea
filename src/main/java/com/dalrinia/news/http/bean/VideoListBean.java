/*
 * Model of a video list answer: data holds one DataBean per video with id, title, author, click,
 * time_length and the pic_url list. It matches ArticleListBean's item, except that time_length
 * stands where add_date does and the list is named pic_url rather than img_url.
 */
package com.dalrinia.news.http.bean;

import java.util.List;

public class VideoListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String author;
        private String click;
        private String time_length;
        private List<String> pic_url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getClick() {
            return click;
        }

        public String getTime_length() {
            return time_length;
        }

        public List<String> getPic_url() {
            return pic_url;
        }
    }
}
