/*
 * One banner of the discovering tab: its picture, the link a tap opens, and its id, code, user
 * group and trace id for analytics.
 */
package com.cyvonex.vipdodo.study.controler.discovering.banner;

public class BannerItemModel {
    public String id;
    public String imageUrl;
    public String link;
    public String code;
    public String matchUgId;
    public String tTraceId;
}
