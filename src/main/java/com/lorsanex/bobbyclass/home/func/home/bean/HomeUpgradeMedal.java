/*
 * A medal that went up a level (gson): its dimension, the new level and the text shown with it;
 * its icon, the award that comes with it, the point the popup flies back to and where it came from.
 */
package com.lorsanex.bobbyclass.home.func.home.bean;

public class HomeUpgradeMedal {
    public String dimension;
    public String medalLevel;
    public String showText;
    public String icon;
    public AwardBean award;
    public int lastX;
    public int lastY;
    public int from;

    public static class AwardBean {
        public String awardIcon;
        public long awardNumber;
    }
}
