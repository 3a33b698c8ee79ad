/*
 * The new-order text of the discovering page (NetService.getNewOrder). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.study.controler.discovering.remind;

public class NewOrderModel {
}
