/*
 * Coupon popup payload that CouponPopupView validates and renders. Each CouponInfo in
 * couponInfoList becomes one CouponItemView row, and the couponNo values feed the claim request.
 */
package com.cyvonex.vipdodo.home.popup.net.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 优惠券弹窗
 */
@Keep
public class CouponPopupInfo {

    public String actionType;
    public String bigTitle;
    public String mainDesc;
    public String subDesc;
    public String buttonContent;
    public long expiredTime;
    public String buttonUrl;
    public List<CouponInfo> couponInfoList;

    public static class CouponInfo {

        public String couponNo;
        public String discountPrice;
        public String name;
        public String studentName;
        public String time;
        public String typeName;
        /**
         * CouponItemView passes this to Color.parseColor for the tag background; an unparsable
         * value keeps its default.
         */
        public String typeNameBackgroundColor;
        /**
         * Colors both the discount price text and the type-name tag in CouponItemView.
         */
        public String typeNameTextColor;
    }
}
