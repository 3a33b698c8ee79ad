/*
 * The new-order text of the discovering page and its link (NetService.getNewOrder);
 * DiscoveringRepository makes a NewOrderInfo of it.
 */
package com.cyvonex.vipdodo.study.controler.discovering.remind;

public class NewOrderModel {
    public String text;
    public String link;
}
