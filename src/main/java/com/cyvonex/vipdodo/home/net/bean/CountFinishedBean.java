/*
 * Count of lessons finished before a timetable cancel time (HomeService.countFinishedByCancelTime). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.home.net.bean;

public class CountFinishedBean {
}
