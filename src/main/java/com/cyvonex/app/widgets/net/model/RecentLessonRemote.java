/*
 * The nearest-lessons answer as the server sends it: the server time and one entry per kid's
 * lesson with the kid, the class and the lesson.
 */
package com.cyvonex.app.widgets.net.model;

import java.util.List;

/**
 * Holds the nearest-lessons response as parsed. sysTime comes with a list of entries, and each
 * entry carries the kid's avatar, name and id, a time tag, and nested class and lesson parts.
 * There are only getters, so the fields are filled by reflection. A part missing from the data
 * reads as null, or as 0 for the longs, and callers must check the list and nested parts before
 * use.
 */
public class RecentLessonRemote {
    private long sysTime;
    private List<AppWidgetClassDTOList> appWidgetClassDTOList;

    public long getSysTime() {
        return sysTime;
    }

    public List<AppWidgetClassDTOList> getAppWidgetClassDTOList() {
        return appWidgetClassDTOList;
    }

    /**
     * Despite its name, one instance is a single entry of appWidgetClassDTOList, not a list.
     */
    public static class AppWidgetClassDTOList {
        private String avatarUrl;
        private String studentName;
        /**
         * A long here, whereas RecentLessonItem keeps studentId as a String.
         */
        private long studentId;
        private String timeTag;
        private ClassDTO classDTO;
        private LessonDTO lessonDTO;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getStudentName() {
            return studentName;
        }

        public long getStudentId() {
            return studentId;
        }

        public String getTimeTag() {
            return timeTag;
        }

        public ClassDTO getClassDTO() {
            return classDTO;
        }

        public LessonDTO getLessonDTO() {
            return lessonDTO;
        }
    }

    public static class ClassDTO {
        private long classId;
        private long scheduledDateTime;

        public long getClassId() {
            return classId;
        }

        /**
         * Kept as a raw long; this class does not define or convert its unit.
         */
        public long getScheduledDateTime() {
            return scheduledDateTime;
        }
    }

    public static class LessonDTO {
        private long lessonId;
        private String topic;
        private String showName;
        private String courseShowName;

        public long getLessonId() {
            return lessonId;
        }

        public String getTopic() {
            return topic;
        }

        public String getShowName() {
            return showName;
        }

        public String getCourseShowName() {
            return courseShowName;
        }
    }
}
