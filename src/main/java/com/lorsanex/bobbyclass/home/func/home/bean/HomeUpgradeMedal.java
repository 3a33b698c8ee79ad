/*
 * A medal that went up a level (gson): its dimension, the new level and the text shown with it.
 */
package com.lorsanex.bobbyclass.home.func.home.bean;

public class HomeUpgradeMedal {
    public String dimension;
    public String medalLevel;
    public String showText;
}
