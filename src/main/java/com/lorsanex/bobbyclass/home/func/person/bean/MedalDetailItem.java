/*
 * One medal of a dimension as its detail page shows it (gson; handed to the page in its
 * arguments): its icon URL.
 */
package com.lorsanex.bobbyclass.home.func.person.bean;

import java.io.Serializable;

public class MedalDetailItem implements Serializable {
    public String icon;
}
