/*
 * Adds a typed data field to BaseEntity's string status and message.
 */
package com.dalrinia.news.http.bean;

public class DataEntity<T> extends BaseEntity {

    private T data;

    public T getData() {
        return data;
    }
}
