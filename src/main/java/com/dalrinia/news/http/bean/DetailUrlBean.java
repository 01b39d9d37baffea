package com.dalrinia.news.http.bean;

import java.util.List;

/**
 * content is the page's URL; is_follow is 1 when the user follows the item.
 */
public class DetailUrlBean {

    private String content;
    private int is_follow;
    private List<String> img_url;
    private String video_url;

    public String getContent() {
        return content;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public List<String> getImg_url() {
        return img_url;
    }

    public String getVideo_url() {
        return video_url;
    }
}
