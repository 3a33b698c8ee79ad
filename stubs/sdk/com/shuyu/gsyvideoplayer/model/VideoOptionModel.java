/*
 * Stand-in for GSYVideoPlayer's (not served) player option: category, name and value as the
 * player managers take them. The MediaPlayer-based manager of this stand-in has no such options
 * and only keeps them.
 */
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private final int category;
    private final String name;
    private final int valueInt;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.valueInt = value;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getValueInt() {
        return valueInt;
    }
}
