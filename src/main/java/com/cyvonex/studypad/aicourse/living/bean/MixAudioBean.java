/*
 * One remix command from the page (AICourse.remixPlay), read by MixPresenter.skRemixPlay: action 0
 * downloads and plays the short clips in medias as group gid, 1 cancels group gid, 2 controls the
 * background track url by event (1 start, 2 pause, 3 resume, 4 stop).
 */
package com.cyvonex.studypad.aicourse.living.bean;

import com.taobao.weex.bridge.JSCallback;

import java.util.List;

public class MixAudioBean {
    public int gid;
    public List<String> medias;
    public String url;
    public int action;
    public int event;
    public transient JSCallback jsCallback;

    @Override
    public String toString() {
        return "MixAudioBean{gid=" + gid + ", medias=" + medias + ", url='" + url + "', action=" + action
                + ", event=" + event + "}";
    }
}
