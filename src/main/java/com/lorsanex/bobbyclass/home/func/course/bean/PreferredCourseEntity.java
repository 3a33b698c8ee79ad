/*
 * A preferred course (gson): its id, type and name, and its lessons, each with a sequence name, a
 * title, whether it is unlocked and the route that opens it.
 */
package com.lorsanex.bobbyclass.home.func.course.bean;

import java.util.List;

public class PreferredCourseEntity {
    public long virtualCourseId;
    public String type;
    public String name;
    public List<LessonList> lessonList;

    public static class LessonList {
        public long lessonId;
        public String sequenceName;
        public String name;
        public boolean unlocked;
        public String route;
    }
}
