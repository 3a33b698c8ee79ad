/*
 * One floating ad of the home screen (HomeService.getFloatAdsList). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.home.net.bean;

public class FloatAdsBean {
}
