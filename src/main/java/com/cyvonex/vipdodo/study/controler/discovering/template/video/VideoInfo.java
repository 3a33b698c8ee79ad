/*
 * Data for one video card; the two counts are preformatted strings shown as given, and id goes to
 * click events.
 */
package com.cyvonex.vipdodo.study.controler.discovering.template.video;

import androidx.annotation.Keep;

@Keep
public class VideoInfo {
    //封面ID url
    public String imageUrl;
    //封面标题
    public String title;

    public String subTitle;
    //主页面url
    public String detailUrl;
    //参与总数
    public String praiseTotalStr;
    //播放总量
    public String viewTotalStr;

    public String id;
}
