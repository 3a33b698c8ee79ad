/*
 * One bottom tab's configuration, by tab key (HomeService.getHomeTabInfo). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.home.model;

public class HomeTabInfo {
}
