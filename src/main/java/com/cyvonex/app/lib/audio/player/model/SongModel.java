/*
 * Plain holder for one track: an audio source, two names (cname and ename), a cover image and a
 * numeric story id, each with its own getter and setter. @Keep stops code shrinking from removing
 * or renaming the class and its members.
 */
package com.cyvonex.app.lib.audio.player.model;

import androidx.annotation.Keep;

@Keep
public class SongModel {
    private String audio;
    private String cname;
    private String cover;
    private String ename;
    /**
     * Stays 0 until set; the notification builder uses cname, ename and cover, but not this id.
     */
    private int storyId;

    public String getAudio() {
        return audio;
    }

    public String getCname() {
        return cname;
    }

    public String getCover() {
        return cover;
    }

    public String getEname() {
        return ename;
    }

    public int getStoryId() {
        return storyId;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }
}
