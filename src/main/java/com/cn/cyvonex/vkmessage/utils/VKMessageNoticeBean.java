/*
 * One notice line of a VKMessageView: its text.
 */
package com.cn.cyvonex.vkmessage.utils;

public class VKMessageNoticeBean {
    public String content;

    public VKMessageNoticeBean(String content) {
        this.content = content;
    }
}
