/*
 * One medal dimension of a child as a medal tile shows it (gson): the dimension (WORD, LISTENING,
 * SPEAKING, READING, GRAMMAR, WRITING), the medal icon, whether the star shows, and the score
 * reached in the current level out of the level's total, shown as "current/total".
 */
package com.lorsanex.bobbyclass.home.func.person.bean;

public class MedalPersonItemBean {
    public String dimension;
    public String icon;
    public boolean showStar;
    public int currentLevelScore;
    public int totalLevelScore;

    public String getDimension() {
        return dimension;
    }

    public String getCurrentScoreText() {
        return currentLevelScore + "/" + totalLevelScore;
    }
}
