/*
 * The new-course tip on a home tab (HomeService.getNewCourseTip). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.home.net.bean;

public class NewCourseTipBean {
}
