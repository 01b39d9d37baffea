package com.dalrinia.news.http.bean;

/**
 * The answer of the content API: a numeric status (1 is success), a message and the data.
 */
public class BaseBean<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
