/*
 * Response body of the world map endpoint: background colour, image, music and actions, landmarks,
 * levels, title and subtitle. It is a plain bean with paired accessors. Unlike the island types,
 * it is not Serializable, so it cannot be put in Intent extras as it stands.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

import java.util.List;

@SuppressWarnings("unused")
public class MapBean {
    private List<BgActionBean> bgActions;
    private String bgColor;
    private String bgImg;
    private String bgMusic;
    private List<LandmarksBean> landmarks;
    private List<LevelsBean> levels;
    /**
     * The field is spelled subtitle while its accessors say SubTitle, so anything that binds by
     * field name sees the key subtitle.
     */
    private String subtitle;
    private String title;

    public List<BgActionBean> getBgActions() {
        return bgActions;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getBgMusic() {
        return bgMusic;
    }

    public List<LandmarksBean> getLandmarks() {
        return landmarks;
    }

    public List<LevelsBean> getLevels() {
        return levels;
    }

    public String getSubTitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setBgActions(List<BgActionBean> bgActions) {
        this.bgActions = bgActions;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setBgMusic(String bgMusic) {
        this.bgMusic = bgMusic;
    }

    public void setLandmarks(List<LandmarksBean> landmarks) {
        this.landmarks = landmarks;
    }

    public void setLevels(List<LevelsBean> levels) {
        this.levels = levels;
    }

    public void setSubTitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
