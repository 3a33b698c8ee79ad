/*
 * Holds one banner: its picture URL and the URL it jumps to.
 */
package com.cyvonex.vipdodo.course.bean;

public class BannerBean {
    public String jumpUrl;
    public String picUrl;
}
