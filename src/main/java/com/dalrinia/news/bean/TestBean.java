/*
 * An empty class with no fields or methods.
 */
package com.dalrinia.news.bean;

public class TestBean {
}
