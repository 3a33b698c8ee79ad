/*
 * The promo (CT) popup of the home page: its button text, picture URL and the route the button
 * opens.
 */
package com.lorsanex.bobbyclass.home.func.home.bean;

public class CTDialogBean {
    private String buttonText;
    private String imgUrl;
    private String router;

    public String getButtonText() {
        return buttonText;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRouter() {
        return router;
    }
}
