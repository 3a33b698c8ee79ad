/*
 * The new-order strip's text and the link a tap on it opens.
 */
package com.cyvonex.vipdodo.study.controler.discovering.remind;

public class NewOrderInfo {
    public String text;
    public String link;
}
