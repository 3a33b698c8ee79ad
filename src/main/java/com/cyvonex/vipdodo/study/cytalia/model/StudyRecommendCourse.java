/*
 * The recommended courses of the parent centre, grouped in tabs: each tab has a name, a hot mark
 * and its courses (name, subtitle, cover, tags, hot mark and the link a tap opens).
 */
package com.cyvonex.vipdodo.study.cytalia.model;

import java.util.List;

public class StudyRecommendCourse {
    public List<CourseTabsDTO> courseTabs;

    public static class CourseTabsDTO {
        public String name;
        public boolean hotTab;

        public static class CourseListDTO {
            public String courseName;
            public String subtitle;
            public String headImg;
            public boolean hotCourse;
            public List<String> tags;
            public String contentLink;
        }
    }
}
