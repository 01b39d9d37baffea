/*
 * Mutable model of a user's profile and token. Unlike the response beans, it has a setter for each
 * field. gender is an int; PersonalSettingsActivity shows 1 and 2 as its two sexes and any other
 * value as blank.
 */
package com.dalrinia.news.http.bean;

public class UserInfo {

    private String token;
    private String nickname;
    private int gender;
    private String birthday;
    private String head_img;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
