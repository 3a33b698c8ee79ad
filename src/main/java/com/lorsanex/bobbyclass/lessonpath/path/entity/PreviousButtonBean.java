/*
 * Serializable previous-step button with colour, image, route, display type and text. Its fields
 * mirror NextButtonBean field for field. It stays Serializable because NodesBean holds it
 * directly. No value is checked or defaulted, so absent fields are null.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

import java.io.Serializable;

public class PreviousButtonBean implements Serializable {

    private String color;
    private String img;
    private String route;
    private String showType;
    private String text;

    public String getColor() {
        return color;
    }

    public String getImg() {
        return img;
    }

    public String getRoute() {
        return route;
    }

    public String getShowType() {
        return showType;
    }

    public String getText() {
        return text;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setText(String text) {
        this.text = text;
    }

}
