/*
 * Request fields: a student id, a status type code and a lesson id.
 */
package com.cyvonex.vipdodo.course.bean;

public class StatusRequestBean {
    public long studentId;
    public int statusType;
    public int lessonId;
}
