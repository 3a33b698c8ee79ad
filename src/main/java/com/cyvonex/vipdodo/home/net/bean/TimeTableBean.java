/*
 * A kid's timetable to confirm (HomeService.getTimeTableInfo). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.home.net.bean;

public class TimeTableBean {
}
