/*
 * Public-field payload holding a binding flag, a button URL, an image URL, two text lines, a popup
 * count, remind seconds kept as a string, and a title.
 */
package com.cyvonex.vipdodo.home.popup.net.bean;

import androidx.annotation.Keep;

@Keep
public class QrImgBean {

    public boolean bindingStatus;
    public String btnUrl;
    public String content1;
    public String content2;
    public String imgUrl;
    public int popupNum;
    public String remindExpireSecs;
    public String title;

}
