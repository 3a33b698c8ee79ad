/*
 * One tip on the Me tab (HomeService.getMyTabTip). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.home.net.bean;

public class UCenterTabTipBean {
}
