/*
 * Promotion popup data that AdsView hands to AdsPopupPresenter. AdsView passes url, action, id,
 * code, matchUgId and tTraceId to the presenter, then saves version through
 * StudyPreferences.setPromotionVersion. Unlike PromotionBean, it has no @SerializedName mappings.
 * If Gson fills it, the JSON keys must match these field names exactly, and code starts as null
 * instead of a default.
 */
package com.cyvonex.vipdodo.home.popup.net.model;

import androidx.annotation.Keep;

@Keep
public class PromotionInfo {

    private String action;
    private long currentTime;
    private String id;
    /**
     * AdsView does not read showInterval, showType, currentTime or studentId.
     */
    private int showInterval;
    /**
     * Passed as the first argument of the AdsPopupPresenter constructor.
     */
    private String url;
    private String matchUgId;
    private int showType;
    /**
     * Read through gettTraceId, which keeps the lowercase t prefix.
     */
    private String tTraceId;
    /**
     * Stored under the "promotionVersion" key; a null here removes that key, so later reads return
     * "-1".
     */
    private String version;
    private String studentId;
    private String code;

    public String getAction() {
        return action;
    }

    public String getCode() {
        return code;
    }

    public long getCurrentTime() {
        return currentTime;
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

    public String getStudentId() {
        return studentId;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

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

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void settTraceId(String tTraceId) {
        this.tTraceId = tTraceId;
    }
}
