/*
 * One toast of a VKMessageView: its text and how long it stays, in milliseconds.
 */
package com.cn.cyvonex.vkmessage.utils;

public class VKMessageToastBean {
    public String content;
    public long durationMillis = 2000;

    public VKMessageToastBean(String content) {
        this.content = content;
    }
}
