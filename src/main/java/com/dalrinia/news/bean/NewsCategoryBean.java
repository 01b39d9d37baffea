/*
 * Model of a news category list: data holds one DataBean per category, with category_id and
 * category_name both kept as strings.
 */
package com.dalrinia.news.bean;

import java.util.List;

public class NewsCategoryBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String category_id;
        private String category_name;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}
