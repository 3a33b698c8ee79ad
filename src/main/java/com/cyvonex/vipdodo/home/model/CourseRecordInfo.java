/*
 * One course record of the phone home: teacher photo, time tag, course name, book type and the
 * link a tap opens.
 */
package com.cyvonex.vipdodo.home.model;

public class CourseRecordInfo {
    private String teacherPhoto;
    private String timeTag;
    private String courseName;
    private String bookTypeName;
    private String jumpLink;

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public String getTimeTag() {
        return timeTag;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getBookTypeName() {
        return bookTypeName;
    }

    public String getJumpLink() {
        return jumpLink;
    }
}
