/*
 * How a card's button shows (the button's showType): lit and clickable, grey but clickable; any
 * other value is grey and disabled.
 */
package com.lorsanex.bobbyclass.home.func.newHome.bean;

public enum ShowType {
    SHOW,
    GRAY_CLICK
}
