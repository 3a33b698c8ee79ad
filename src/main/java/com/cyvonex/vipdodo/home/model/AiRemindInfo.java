/*
 * One bottom reminder of the home screen (HomeService.getBottomPopupList). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.home.model;

public class AiRemindInfo {
}
