/*
 * A project demo: serial number text, video, the uploaded picture and its state, upload permissions, and the content texts. Read from the lesson-path API with Gson.
 */
package com.lorsanex.bobbyclass.lessonpath.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Gson fills these fields by their names, since no annotation renames them; a key missing from the
 * JSON leaves an object field null, a number 0 and a flag false. Only the picture URL, its status
 * and canUploadProjectDemoPicture have setters, so callers can update those three in place after
 * an upload while the other fields stay as the server sent them.
 */
public class ProjectDemoEntity implements Serializable {
    private String serialNumberString;
    private long projectDemoVideoId;
    private String projectDemoVideoUrl;
    private String projectDemoPictureUrl;
    private int projectDemoPictureStatus;
    private boolean canUploadProjectDemoPicture;
    private boolean showUploadProjectDemoButton;
    /**
     * Null when the JSON has no such key, so callers check it before iterating; the getter hands
     * out this same list, not a copy.
     */
    private List<ProjectDemoContentDTOSBean> projectDemoContentDTOS;

    public String getSerialNumberString() {
        return serialNumberString;
    }

    public long getProjectDemoVideoId() {
        return projectDemoVideoId;
    }

    public String getProjectDemoVideoUrl() {
        return projectDemoVideoUrl;
    }

    public String getProjectDemoPictureUrl() {
        return projectDemoPictureUrl;
    }

    public void setProjectDemoPictureUrl(String projectDemoPictureUrl) {
        this.projectDemoPictureUrl = projectDemoPictureUrl;
    }

    public int getProjectDemoPictureStatus() {
        return projectDemoPictureStatus;
    }

    public void setProjectDemoPictureStatus(int projectDemoPictureStatus) {
        this.projectDemoPictureStatus = projectDemoPictureStatus;
    }

    public boolean isCanUploadProjectDemoPicture() {
        return canUploadProjectDemoPicture;
    }

    public void setCanUploadProjectDemoPicture(boolean canUploadProjectDemoPicture) {
        this.canUploadProjectDemoPicture = canUploadProjectDemoPicture;
    }

    public boolean isShowUploadProjectDemoButton() {
        return showUploadProjectDemoButton;
    }

    public List<ProjectDemoContentDTOSBean> getProjectDemoContentDTOS() {
        return projectDemoContentDTOS;
    }

    /**
     * One content block of the demo: an English heading and its lines of text, in the order the
     * JSON lists them.
     */
    public static class ProjectDemoContentDTOSBean implements Serializable {
        private String englishName;
        private List<String> englishContent;

        public String getEnglishName() {
            return englishName;
        }

        public List<String> getEnglishContent() {
            return englishContent;
        }
    }
}
