/*
 * Gson-mapped promotion popup payload. Several fields take their values from JSON keys with
 * different names. code starts with a fixed default that a setter or a JSON value can replace. All
 * access goes through plain getter and setter pairs.
 */
package com.cyvonex.vipdodo.home.popup.net.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PromotionBean {

    /**
     * The JSON key "link" fills this field, so getAction returns whatever the link key held.
     */
    @SerializedName("link")
    private String action;
    /**
     * A long with no unit conversion here; 0 when the key is missing.
     */
    @SerializedName("currentTime")
    private long currentTime;
    @SerializedName("id")
    private String id;
    @SerializedName("showInterval")
    private int showInterval;
    /**
     * The JSON key "imageUrl" lands in data, so getData returns that key's value.
     */
    @SerializedName("imageUrl")
    private String data;
    @SerializedName("matchUgId")
    private String matchUgId;
    @SerializedName("showType")
    private int showType;
    @SerializedName("version")
    private String version;
    private String tTraceId;
    /**
     * The initializer runs whenever the no-arg constructor builds the object, so code stays
     * "APP_POP_UP_NEW" unless a setter or a JSON value replaces it.
     */
    private String code = "APP_POP_UP_NEW";

    public String getAction() {
        return action;
    }

    public String getCode() {
        return code;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getMatchUgId() {
        return matchUgId;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public int getShowType() {
        return showType;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The accessor keeps the lowercase t prefix, so it is gettTraceId and not getTTraceId;
     * settTraceId follows the same pattern.
     */
    public String gettTraceId() {
        return tTraceId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchUgId(String matchUgId) {
        this.matchUgId = matchUgId;
    }

    public void setShowInterval(int showInterval) {
        this.showInterval = showInterval;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void settTraceId(String tTraceId) {
        this.tTraceId = tTraceId;
    }
}
