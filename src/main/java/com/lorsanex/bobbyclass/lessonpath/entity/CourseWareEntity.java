/*
 * Courseware of a lesson: its type (0: not shown here), the editor preview pages and the picture courseware. Read from the lesson-path API with Gson.
 */
package com.lorsanex.bobbyclass.lessonpath.entity;

import java.io.Serializable;
import java.util.List;

public class CourseWareEntity implements Serializable {
    private int type;
    private List<String> editorPreviewUrl;
    private List<CoursewareUrlBean> coursewareUrl;

    public int getType() {
        return type;
    }

    public List<String> getEditorPreviewUrl() {
        return editorPreviewUrl;
    }

    public List<CoursewareUrlBean> getCoursewareUrl() {
        return coursewareUrl;
    }

    public static class CoursewareUrlBean implements Serializable {
        private List<String> mainStatic2Urls;
        private List<String> mainStatic3Urls;

        public List<String> getMainStatic2Urls() {
            return mainStatic2Urls;
        }

        public List<String> getMainStatic3Urls() {
            return mainStatic3Urls;
        }
    }
}
