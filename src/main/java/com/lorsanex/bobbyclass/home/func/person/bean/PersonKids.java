/*
 * One card of the kid switcher: a kid, the adult bound to it (or null), which of the two is
 * chosen (isKids), whether it is the current profile's card, and whether it is a blank card that
 * pads the ends of the list.
 */
package com.lorsanex.bobbyclass.home.func.person.bean;

import com.cyvonex.study.database.bean.Kids;

public class PersonKids {
    public Kids kids;
    public Kids adultKids;
    public boolean isKids;
    public boolean isCurrentPos;
    public boolean isEmpty;
}
