/*
 * The study centre's home cards as the server sends them (gson). Each course card names its type,
 * whether the list scrolls to it, its button, its online class (course and lesson ids), its course
 * info with the lesson's tasks, and a task's award; a card's teachers, titles, time and picture, and
 * the answer's map from task material code to icon URL.
 */
package com.lorsanex.bobbyclass.home.func.newHome.bean;

import java.util.List;
import java.util.Map;

public class HomeCardBean {
    public List<CourseCardsBean> courseCards;
    public Map<String, String> taskIconMap;

    public static class CourseCardsBean {
        public String cardType;
        public boolean locate;
        public ButtonBean button;
        public OnlineClassBean onlineClass;
        public CourseInfoBean courseInfo;
        public List<TeacherListBean> teacherList;
        public String title;
        public String lessonTopic;
        public String shortName;
        public String description;
        public String imageUrl;
        public TimeBean time;

        public static class ButtonBean {
            public List<TextBean> text;
            public String showType;
            public String route;

            public static class TextBean {
                public String contentType;
                public String content;
            }
        }

        public static class OnlineClassBean {
            public long courseId;
            public long lessonId;
            public long onlineClassId;
        }

        public static class TeacherListBean {
            public String avatar;
            public String showName;
        }

        public static class TimeBean {
            public String type;
            public String date;
            public String day;
            public String time;
        }

        public static class CourseInfoBean {
            public String businessType;
            public String courseDetailRoute;
            public TaskInfoBean taskInfo;

            public static class TaskInfoBean {
                public List<TasksBean> tasks;
                public String tipImg;
                public String tipText;
            }

            public static class TasksBean {
                public String taskName;
                public String status;
                public TaskAwardBean taskAward;
                public String router;
                public String materialCode;
                public boolean leftGray;
                public boolean rightGray;
            }
        }

        public static class TaskAwardBean {
            public int taskId;
            public String awardStatus;
            public String status;
        }
    }
}
