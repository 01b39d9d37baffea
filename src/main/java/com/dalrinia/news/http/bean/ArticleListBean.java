/*
 * Model of an article list answer: data holds one DataBean per article with id, title, author,
 * click, add_date and the img_url list, so one article may carry several entries. There are no
 * setters, so the private fields are filled only by deserialization.
 */
package com.dalrinia.news.http.bean;

import java.util.List;

public class ArticleListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String author;
        private String click;
        private String add_date;
        private List<String> img_url;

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

        public String getAdd_date() {
            return add_date;
        }

        public List<String> getImg_url() {
            return img_url;
        }
    }
}
