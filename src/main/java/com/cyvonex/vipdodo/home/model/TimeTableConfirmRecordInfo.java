/*
 * One timetable-confirmation record of the phone home: teacher photo, time tag, course name, book
 * type, whether and when it was confirmed, and the link a tap opens.
 */
package com.cyvonex.vipdodo.home.model;

public class TimeTableConfirmRecordInfo {
    public String teacherPhoto;
    public String timeTag;
    public String courseName;
    public String bookTypeName;
    public boolean isConfirmed;
    public String confirmedTime;
    public String jumpLink;
}
