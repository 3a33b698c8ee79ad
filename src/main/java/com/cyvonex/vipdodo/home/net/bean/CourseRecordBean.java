/*
 * One row of the timetable-confirm list (HomeService.getTimeTableConfirmList). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.home.net.bean;

public class CourseRecordBean {
}
