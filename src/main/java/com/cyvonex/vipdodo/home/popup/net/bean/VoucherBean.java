/*
 * Voucher payload holding titles, button text, a draw URL, an expiry time and rows of coupon
 * display strings.
 */
package com.cyvonex.vipdodo.home.popup.net.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 代金券信息
 *
 */
@Keep
public class VoucherBean {

    public String actionType;
    public String bigTitle;
    public String buttonTitle;
    public String drawUrl;
    public String mainTitle;
    public String viceTitle;
    public long expiredTime;
    public List<DataList> dataList;

    @Keep
    public static class DataList {
        public String backgroundColor;
        public String couponNo;
        public String couponTypeName;
        /**
         * Kept as a String, so no numeric parsing happens here.
         */
        public String discountPrice;
        public String fontColor;
        public String outerName;
        public String time;
        public String userName;
    }


}
