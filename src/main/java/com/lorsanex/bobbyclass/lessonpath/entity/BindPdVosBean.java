/*
 * Answer of the project-demo photo binding: whether it was bound, whether uploading is still allowed (with the tip shown when it is not) and the picture to show. Read from the lesson-path API with Gson.
 */
package com.lorsanex.bobbyclass.lessonpath.entity;

import java.io.Serializable;

public class BindPdVosBean implements Serializable {
    private boolean bindResult;
    private boolean canUploadProjectDemo;
    private String uploadProjectDemoExpireTips;
    private String showImage;

    public boolean isBindResult() {
        return bindResult;
    }

    public boolean isCanUploadProjectDemo() {
        return canUploadProjectDemo;
    }

    public String getUploadProjectDemoExpireTips() {
        return uploadProjectDemoExpireTips;
    }

    public String getShowImage() {
        return showImage;
    }
}
