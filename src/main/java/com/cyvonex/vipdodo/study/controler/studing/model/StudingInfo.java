/*
 * The study cards of one kid as the study page shows and caches them (kept in preferences by the
 * kid's id).
 */
package com.cyvonex.vipdodo.study.controler.studing.model;

import com.cyvonex.app.preferences.model.PreferenceModel;

import java.util.ArrayList;

public class StudingInfo implements PreferenceModel {
    private String id;
    public String unPayHint;
    public ArrayList<Item> cards;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static class Item {
        public String action;
        public boolean canBeUsed;
        public String icon;
        public String title;
        public String subTitle;
        public boolean showMsgPoint;
    }
}
