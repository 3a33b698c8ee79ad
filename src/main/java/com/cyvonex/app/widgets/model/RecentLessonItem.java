/*
 * One recent lesson of a kid as the widget shows it.
 */
package com.cyvonex.app.widgets.model;

/**
 * Holds one widget lesson line, built up through setters. It has no getters, so its fields can be
 * read back only by reflection. The kid, class and lesson ids sit beside display texts such as the
 * preformatted start time.
 */
public class RecentLessonItem {
    private String studentAvatar;
    private String studentName;
    /**
     * A String here, while the server's studentId is a long, so it must be converted when filled.
     */
    private String studentId;
    private String formatedStartTime;
    private long classId;
    /**
     * Raw time beside formatedStartTime; this class does not fix the unit or keep the two in step.
     */
    private long startTime;
    private long lessonId;
    private String lessonName;
    private String lessonNode;
    private String lessonTag;

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setFormatedStartTime(String formatedStartTime) {
        this.formatedStartTime = formatedStartTime;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonNode(String lessonNode) {
        this.lessonNode = lessonNode;
    }

    public void setLessonTag(String lessonTag) {
        this.lessonTag = lessonTag;
    }
}
