/*
 * Request body wrapper for the course gateway's POST calls: the payload travels under "data".
 */
package com.cyvonex.vipenglish.commonbus.bean;

public class PostBean<T> {
    public T data;

    public PostBean(T data) {
        this.data = data;
    }
}
