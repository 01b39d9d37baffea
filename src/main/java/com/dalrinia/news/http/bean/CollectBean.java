/*
 * Holds two strings, msg and type, read through getters only.
 */
package com.dalrinia.news.http.bean;

public class CollectBean {

    private String msg;
    private String type;

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }
}
