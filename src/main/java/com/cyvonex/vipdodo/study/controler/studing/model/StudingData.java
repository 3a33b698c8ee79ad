/*
 * The study cards as the server sends them: the hint for unpaid kids and the cards.
 */
package com.cyvonex.vipdodo.study.controler.studing.model;

import java.util.ArrayList;

public class StudingData {
    public String studyUnpayText;
    public ArrayList<Item> cards;

    public static class Item {
        public String link;
        public boolean used;
        public String icon;
        public String title;
        public String subTitle;
        public boolean showMsgPoint;
    }
}
