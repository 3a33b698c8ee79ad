/*
 * A growth medal on the home page (gson): its dimension and the score of its current level.
 */
package com.lorsanex.bobbyclass.home.func.home.bean;

public class HomeMedalBean {
    public String dimension;
    public int currentLevelScore;
}
