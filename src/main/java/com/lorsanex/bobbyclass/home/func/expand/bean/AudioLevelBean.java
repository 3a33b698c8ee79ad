/*
 * One level of a review book's audio menu (gson): its menu id and title, whether it is locked and
 * whether it is the level now shown.
 */
package com.lorsanex.bobbyclass.home.func.expand.bean;

public class AudioLevelBean {
    public int menuId;
    public String menuTitle;
    public boolean locked;
    public boolean select;
}
