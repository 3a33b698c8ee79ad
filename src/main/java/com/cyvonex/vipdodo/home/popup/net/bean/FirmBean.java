/*
 * Mutable holder for one firm popup payload: a binding flag, an image URL, a popup count, body
 * text and a title. Each field has a plain getter and setter, with no checks or defaults beyond
 * Java's own.
 */
package com.cyvonex.vipdodo.home.popup.net.bean;

import androidx.annotation.Keep;

@Keep
public class FirmBean {

    private boolean bindingStatus;
    private String imageUrl;
    /**
     * An int, so it reads 0 until a value is set.
     */
    private int popupNum;
    private String textContent;
    private String title;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPopupNum() {
        return popupNum;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBindingStatus() {
        return bindingStatus;
    }

    public void setBindingStatus(boolean bindingStatus) {
        this.bindingStatus = bindingStatus;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPopupNum(int popupNum) {
        this.popupNum = popupNum;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
