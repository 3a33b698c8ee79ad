/*
 * Reasons offered when a timetable is cancelled (HomeService.getCourseCancelTags). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.home.net.bean;

public class CourseCancelTagsBean {
}
