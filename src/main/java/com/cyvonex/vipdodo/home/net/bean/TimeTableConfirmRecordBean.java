/*
 * One confirmed schedule (HomeService.getConfirmedScheduleList). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.home.net.bean;

public class TimeTableConfirmRecordBean {
}
