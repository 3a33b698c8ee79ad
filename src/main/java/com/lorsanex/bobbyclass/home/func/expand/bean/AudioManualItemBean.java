/*
 * One audio of a review book level (gson): its resource id, name and audio URL.
 */
package com.lorsanex.bobbyclass.home.func.expand.bean;

public class AudioManualItemBean {
    public int resourceId;
    public String reourceName;
    public String audioUrl;
}
