/*
 * Plain data holder for a course-list response. AllCourseItemFragment reads courseList and hands
 * its entries to a list adapter. All fields are public and set directly, with no validation.
 */
package com.lorsanex.bobbyclass.home.func.allcourse.bean;

import java.util.List;

public class PlanetsForJJBean {
    /**
     * May be null or empty; the fragment treats both cases as having no content.
     */
    public List<CourseListDTO> courseList;

    public static class CourseListDTO {
        public String chName;
        public Object classDetailContext;
        public String coursePathSwitch;
        public int coursePathType;
        public String enName;
        public boolean has;
        public String imageUrl;
        public int padTemplatesCommonPadCourseType;
        public int planetNumber;
        public boolean recentClass;
        public String route;
        public int sequence;
        public String type;
    }
}
