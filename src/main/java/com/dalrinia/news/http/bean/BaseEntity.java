package com.dalrinia.news.http.bean;

/**
 * The answer of the user API: the status comes as a string ("1" is success).
 */
public class BaseEntity {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
