/*
 * Serializable next-step button with colour, image, route, display type and text. It must stay
 * Serializable because NodesBean holds it directly and NodesBean is Serializable. The class has
 * the same shape as PreviousButtonBean but shares no type with it.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

import java.io.Serializable;

public class NextButtonBean implements Serializable {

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
