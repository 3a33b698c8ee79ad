/*
 * A course's learning-path map; only the card times are read. Read from the lesson-path API with Gson.
 */
package com.lorsanex.bobbyclass.lessonpath.entity;

import java.io.Serializable;

public class LessonPathEntity implements Serializable {

    public static class PathsBean implements Serializable {

        public static class TitleBean implements Serializable {

            public static class TimeBean implements Serializable {
                private String yyyyMMdd;
                private String week;
                private String HHmm;

                public String getYyyyMMdd() {
                    return yyyyMMdd;
                }

                public String getWeek() {
                    return week;
                }

                public String getHHmm() {
                    return HHmm;
                }
            }
        }
    }
}
