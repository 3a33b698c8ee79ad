/*
 * Plain data for the task dialog, parsed from intent JSON or from the task-drainage response.
 * taskCompletedCount and taskTotalCount drive the progress points, and redirectAndroidUrl is the
 * route the task button opens.
 */
package com.lorsanex.bobbyclass.home.func.taskdialog.bean;

import java.util.List;

public class TaskLineBean {

    public List<TeacherListBean> teacherList;
    public String cardImg;
    public String bubble;
    public String taskName;
    public String lessonName;
    public String drainageTopic;
    public String productType;
    public int lessonId;
    public boolean showTaskDrainage;
    public int taskCompletedCount;
    public int taskTotalCount;

    public Object redirectUrl;
    public Object redirectIosUrl;
    public Object redirectMobileH5Url;
    public String redirectAndroidUrl;

    public static class TeacherListBean {

        public String avatar;
        public int id;
        public String showName;
        public String type;
    }
}
