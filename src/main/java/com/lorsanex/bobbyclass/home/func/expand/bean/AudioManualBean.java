/*
 * A review book's audio page as the server sends it (gson): the book title, its level menu and the
 * chosen level (id, title) with that level's audios.
 */
package com.lorsanex.bobbyclass.home.func.expand.bean;

import java.util.List;

public class AudioManualBean {
    public String audioTitle;
    public List<AudioLevelBean> audioMenu;
    public AudioCountBean audioCount;

    public String getAudioTitle() {
        return audioTitle;
    }

    public List<AudioLevelBean> getAudioMenu() {
        return audioMenu;
    }

    public AudioCountBean getAudioCount() {
        return audioCount;
    }

    public static class AudioCountBean {
        public int menuId;
        public String menuTitle;
        public List<AudioManualItemBean> audioListList;

        public int getMenuId() {
            return menuId;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public List<AudioManualItemBean> getAudioListList() {
            return audioListList;
        }
    }
}
