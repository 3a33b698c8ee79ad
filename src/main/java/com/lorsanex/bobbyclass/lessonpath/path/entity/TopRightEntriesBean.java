/*
 * Image and route for one top-right entry on an island. Unlike the button types, it is not
 * Serializable.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

public class TopRightEntriesBean {
    private String img;
    private String route;

    public String getImg() {
        return img;
    }

    public String getRoute() {
        return route;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
