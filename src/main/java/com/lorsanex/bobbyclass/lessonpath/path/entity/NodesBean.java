/*
 * One node on an island path: its images, id, name, route, size, status, toast, type, rewards,
 * cursor marker, and its own previous and next buttons. It is Serializable, and every reference it
 * holds is of a Serializable type, so a whole node can be written out as one object. Private
 * fields use accessors, while nextButton, previousButton, lessonId and taskImgs are public and
 * have none.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

import java.io.Serializable;
import java.util.List;

public class NodesBean implements Serializable {
    private String bgImg;
    private String fgImg;
    private int id;
    private String name;
    /**
     * Public, and kept apart from the top-level buttons on LandPathBean, so each node can carry
     * its own pair.
     */
    public NextButtonBean nextButton;
    public PreviousButtonBean previousButton;
    private List<RewardsBean> rewards;
    private String route;
    private String serialNumber;
    private String size;
    private String status;
    private String toast;
    /**
     * Numeric type with no constants defined here. It defaults to 0 when absent.
     */
    private int type;
    /**
     * The boolean getter is named isCursor rather than getCursor.
     */
    private boolean cursor;

    /**
     * Held as a String, like CartoonIntent.lessonId, so it can be copied across without
     * conversion.
     */
    public String lessonId;
    public List<String> taskImgs;

    public String getBgImg() {
        return bgImg;
    }

    public String getFgImg() {
        return fgImg;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<RewardsBean> getRewards() {
        return rewards;
    }

    public String getRoute() {
        return route;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSize() {
        return size;
    }

    public String getStatus() {
        return status;
    }

    public String getToast() {
        return toast;
    }

    public int getType() {
        return type;
    }

    public boolean isCursor() {
        return cursor;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setCursor(boolean cursor) {
        this.cursor = cursor;
    }

    public void setFgImg(String fgImg) {
        this.fgImg = fgImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRewards(List<RewardsBean> rewards) {
        this.rewards = rewards;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public void setType(int type) {
        this.type = type;
    }

}
