/*
 * One open-class category of the category tree (gson; shape of openclass.data.OpenClassJsonSamples
 * categoryTreeJson): each category holds a level group, which holds the levels; selectStatus marks
 * the chosen one on each step.
 */
package com.lorsanex.bobbyclass.home.func.openclass.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenClassTypes {
    public long id;
    public String name;
    @SerializedName("selectStatus")
    public boolean isSelect;
    public ArrayList<LevelBeanWrapper> openClassTypes;

    public static class LevelBeanWrapper {
        public String name;
        public ArrayList<LevelBean> openClassTypes;

        public static class LevelBean {
            public long id;
            public String name;
            @SerializedName("selectStatus")
            public boolean isSelect;
        }
    }
}
