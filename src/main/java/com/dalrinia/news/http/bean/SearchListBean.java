/*
 * Plain model of one search result, with private fields and getters only, so its values come from
 * deserialization.
 */
package com.dalrinia.news.http.bean;

import java.util.List;

/**
 * One search result: type 1 is an article, any other type a video.
 */
public class SearchListBean {

    private String id;
    /**
     * An int, unlike the string fields around it, so callers compare it as a number, e.g.
     * getType() == 1.
     */
    private int type;
    private String title;
    private String author;
    private String click;
    private String add_date;
    private String time_length;
    private List<String> pic_url;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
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

    public String getTime_length() {
        return time_length;
    }

    public List<String> getPic_url() {
        return pic_url;
    }
}
