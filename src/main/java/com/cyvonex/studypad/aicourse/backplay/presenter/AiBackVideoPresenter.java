/*
 * The playback screen's player side: it is the replay player's callback (H5MediaView type 1),
 * so it receives the player's control in canControl, hands the page's media commands
 * (BackVideoData) to that control, and passes the player's events back to the page (JS module
 * "aiCourse": mediaProgress, mediaStatus, seekOver). Commands that come before the control, or
 * without media, are dropped.
 */
package com.cyvonex.studypad.aicourse.backplay.presenter;

import android.content.Context;
import android.view.View;

import cn.com.cyvonex.h5media.bean.Media;
import cn.com.cyvonex.h5media.protocol.BaseCallBack;
import cn.com.cyvonex.h5media.protocol.IClassCallback;
import cn.com.cyvonex.h5media.protocol.IClassControl;

import com.cyvonex.study.utils.Vklogger;
import com.cyvonex.studypad.aicourse.backplay.bean.BackVideoData;
import com.cyvonex.studypad.aicourse.backplay.view.AiCourseBackPlayView;
import com.lorsanex.bobbyclass.module_hyper.module.CommWebActivityModule;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class AiBackVideoPresenter extends BaseCallBack {

    private final AiCourseBackPlayView view;
    private final CommWebActivityModule module;
    private final Context context;
    /**
     * Stays null until the player calls canControl; until then handleLogin drops every command.
     */
    private IClassControl control;

    public AiBackVideoPresenter(AiCourseBackPlayView view, CommWebActivityModule module, Context context) {
        this.view = view;
        this.module = module;
        this.context = context;
    }

    /**
     * Returns this presenter, so the player's events come back to rpMediaProgress, rpMediaStatus
     * and rpSeekOver.
     */
    public IClassCallback getCallBack() {
        return this;
    }

    @Override
    public void canControl(IClassControl control) {
        this.control = control;
    }

    public void handleLogin(BackVideoData data) {
        List<Media> media = data.getMedia();
        Vklogger.e("AiCourse-BackPlay: " + data);
        // Commands with no code or no control are dropped and not queued, so anything that arrives
        // before canControl is lost.
        if (data.getCode() == null || control == null) {
            return;
        }
        // This first switch handles the steps that need no media. destroyAllMedias runs and
        // returns even when media is null. createMedia shows the video container before the media
        // check, so the container becomes visible even when media is null.
        switch (data.getCode()) {
            case destroyAllMedias:
                control.rpDestroyAllMedias();
                return;
            case createMedia:
                view.getFragment_wrapper_video().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (media == null) {
            return;
        }
        // This second switch runs only when media is present. createMedia reaches it after the
        // container is shown, and codes that are not listed do nothing.
        switch (data.getCode()) {
            case config:
                control.rpConfig(media);
                break;
            case createMedia:
                control.rpCreateMedia(media);
                break;
            case prepareMedia:
                control.rpPrepareMedias(media);
                break;
            case playMedia:
                control.rpPlayMedias(media);
                break;
            case pause:
                control.rpPause(media);
                break;
            case resume:
                control.rpResume(media);
                break;
            case seek:
                control.rpSeek(media);
                break;
            case destroyMedias:
                control.rpDestroyMedia(media);
                break;
            case getCurrentBuffer:
                control.rpGetCurrentBuffers(media);
                break;
            default:
                break;
        }
    }

    @Override
    public void rpMediaProgress(Media media) {
        // Builds the JSON by joining strings, with the values inserted without quotes. For
        // example, mid 3, time 1200, duration 5000 and type 1 give
        // {"mid":3,"time":1200,"duration":5000,"type":1}.
        toPage("mediaProgress", "{\"mid\":" + media.getMid() + ",\"time\":" + media.getNativeCurrent()
                + ",\"duration\":" + media.getNativeDuration() + ",\"type\":" + media.getType() + "}");
    }

    @Override
    public void rpMediaStatus(Media media) {
        toPage("mediaStatus", "{\"mid\":" + media.getMid() + ",\"status\":" + media.getNativeStatus()
                + ",\"duration\":" + media.getNativeDuration() + "}");
    }

    @Override
    public void rpSeekOver(Media media) {
        // Reads the public fields mid and type directly, not through the getters used in the other
        // two events.
        toPage("seekOver", "{\"mid\":" + media.mid + ",\"type\":" + media.type + "}");
    }

    /**
     * Calls the given method of the page's "aiCourse" JS module with no callback, so no reply is
     * expected. Text that does not parse as JSON is logged and the event is not sent.
     */
    private void toPage(String method, String json) {
        try {
            view.getHyperView().invokeJsMethod("aiCourse", method, new JSONObject(json), null);
        } catch (JSONException e) {
            Vklogger.e("AiCourse-BackPlay: " + method + " " + e);
        }
    }
}
