/*
 * A topic with its pictures, name and lessons. Each LessonData carries a userStatus string, which
 * BtnStatusUtils matches against its Status names, and a check-in flag.
 */
package com.cyvonex.vipdodo.course.bean;

import java.util.List;

public class TopicBean {
    public static final int FROM_TODAY = 0;
    public static final int FROM_LIST = 1;
    public String picUrl;
    public String headerPicUrl;
    public String name;
    public int id;
    public List<LessonData> lessonList;

    public static class LessonData {
        public int id;
        public int topicId;
        public int sequence;
        public String coverPicUrl;
        public String name;
        public String number;
        public String topicName;
        public String userStatus;
        public String userStatusDesc;
        public boolean checkInFlag;
        public int from;
    }
}
