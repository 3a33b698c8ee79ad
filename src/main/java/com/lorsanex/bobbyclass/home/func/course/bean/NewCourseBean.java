/*
 * The course table (gson): its course-type tabs, each with a Chinese title, and each tab's
 * courses (planets), each with a Chinese name.
 */
package com.lorsanex.bobbyclass.home.func.course.bean;

public class NewCourseBean {

    public static class SubCourseTagBean {

        public static class SubCoursePadTabPOSBean {
            private String titleCH;

            public String getTitleCH() {
                return titleCH;
            }

            public static class SubCoursePOSBean {
                private String chName;

                public String getChName() {
                    return chName;
                }
            }
        }
    }
}
