/*
 * The study centre's home cards as the server sends them (gson). Each course card names its type,
 * whether the list scrolls to it, its button, its online class (course and lesson ids), its course
 * info with the lesson's tasks, and a task's award.
 */
package com.lorsanex.bobbyclass.home.func.newHome.bean;

public class HomeCardBean {

    public static class CourseCardsBean {
        public String cardType;
        public boolean locate;
        public ButtonBean button;
        public OnlineClassBean onlineClass;
        public CourseInfoBean courseInfo;

        public static class ButtonBean {
        }

        public static class OnlineClassBean {
            public long courseId;
            public long lessonId;
        }

        public static class CourseInfoBean {
            public String businessType;

            public static class TasksBean {
                public String taskName;
                public String status;
                public TaskAwardBean taskAward;
            }
        }

        public static class TaskAwardBean {
            public int taskId;
            public String awardStatus;
            public String status;
        }
    }
}
