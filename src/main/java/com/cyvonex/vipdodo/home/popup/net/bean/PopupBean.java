/*
 * Pairs a popup type string with an untyped payload. The constants give the type values to compare
 * business against.
 */
package com.cyvonex.vipdodo.home.popup.net.bean;

import androidx.annotation.Keep;

/**
 * 只封装了接口返回的第一层， business对应的data由页面模块自己定义
 */
@Keep
public class PopupBean {

    /**
     * The value is "general", not a QR-style word, so compare against the constant rather than a
     * literal guessed from its name.
     */
    public static final String FIRM_POP_QRCODE = "general";
    public static final String FIRM_POP_QR_IMG = "qrImg";

    public static final String PROMOTION = "promotion";
    public static final String VOUCHER = "voucher";
    public static final String WORK_ORDER_FOR_SIT = "workOrderForSit";
    public static final String UPGRADE = "upgrade";

    /**
     * 弹窗类型
     */
    private String business;
    /**
     * Typed as Object, so a reader must convert or cast it to the bean matching business; nothing
     * here checks its shape.
     */
    private Object data;

    public String getBusiness() {
        return business;
    }

    public Object getData() {
        return data;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
