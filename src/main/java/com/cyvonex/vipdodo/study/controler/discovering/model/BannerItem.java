/*
 * One banner of the discovering page as NetService.getBannerList answers it; DiscoveringRepository
 * makes a BannerItemModel of it.
 */
package com.cyvonex.vipdodo.study.controler.discovering.model;

public class BannerItem {
    public String id;
    public String imageUrl;
    public String link;
    public String code;
    public String matchUgId;
    public String tTraceId;
}
