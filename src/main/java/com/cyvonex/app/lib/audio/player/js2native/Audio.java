/*
 * Exposes the audio player to web pages as the hybrid module "audio". Each `@JSMethod` logs the
 * call, forwards it to the `AudioPlayerController` obtained for the Activity found under the
 * module's context, and records a tracking event. Queries and operations with validation answer
 * through the callback with an HTTP 200 "OK" response whose JSON body reports success in "result"
 * and "message". The remaining commands ignore the callback. `setWebView` hands the attached
 * page's URL to the controller as its JS callback name.
 */
package com.cyvonex.app.lib.audio.player.js2native;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import tracking.Tracker;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.app.lib.audio.player.model.SongModel;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.cyvonex.libs.hyper.webview.HyperResponse;

import app.audio.AudioPlayerController;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.cyvonex.widget.utils.VLog;

@Module(name = "audio", forWebView = true)
@Keep
public class Audio extends HyperModule {
    private static final String TAG = "Audio";


    /**
     * Peels `ContextWrapper` layers until it reaches an Activity or a context that is not a
     * wrapper. For example, a theme wrapper around an Activity yields the Activity. With no
     * Activity in the chain, it returns the innermost base context, or null if a wrapper's base is
     * null.
     */
    private Context getMContext() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * 关闭FM，释放播放器
     */
    @JSMethod
    public void close(JSCallback callback) {
        VLog.d(TAG, "FM call close(...)");
        AudioPlayerController.initWithContext(getMContext()).release();
        // Tracked as a success every time, whether or not the player was active.
        Tracker.trackSuccess("audio/close");
    }

    /**
     * 音乐列表循环模式设置
     */
    @JSMethod
    public void cycle_mode(@Param("mode") String mode, JSCallback callback) {
        VLog.d(TAG, "FM call cycle_mode(...)：" + mode);
        // The mode string is passed through unchanged; no check happens here.
        AudioPlayerController.initWithContext(getMContext()).setPlayType(mode);
        Tracker.trackSuccess("audio/cycle_mode");
    }


    /**
     * 音乐播放进度
     */
    @JSMethod
    public void get_progress(JSCallback callback) {
        VLog.d(TAG, "FM call get_progress(...)");
        // Without a callback, the progress JSON is not built and nothing is tracked.
        if (callback != null) {
            Tracker.trackSuccess("audio/get_progress");
            callback.invoke(new HyperResponse(HttpURLConnection.HTTP_OK, "OK", AudioPlayerController.initWithContext(getMContext()).buildProgressJson()));
        }
    }

    /**
     * 音乐列表初始化
     */
    @JSMethod
    public void init(@Param("businessCode") String businessCode, @Param("targetUrl") String targetUrl, @Param("songsList") List<SongModel> songs, JSCallback callback) {
        VLog.d(TAG, "FM call init(...)：" + (songs == null ? 0 : songs.size()));
        // The business code and target URL are stored even when the song list turns out to be
        // empty, so a failed init still changes them.
        AudioPlayerController.initWithContext(getMContext()).setBusinessCode(businessCode);
        AudioPlayerController.initWithContext(getMContext()).setSourcePage(targetUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            // A null or empty list leaves the current playlist untouched and reports `result`
            // false.
            if (songs != null && songs.size() != 0) {
                AudioPlayerController.initWithContext(getMContext()).startPlaylist(songs);
                jsonObject.put("result", true);
                jsonObject.put("message", "init成功");
            } else {
                jsonObject.put("result", false);
                jsonObject.put("message", "init失败，原因：songsList为null或size为0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tracking, like the reply, happens only when a callback is present.
        if (callback != null) {
            if (jsonObject.optBoolean("result")) {
                Tracker.trackSuccess("audio/init");
            } else {
                Tracker.trackFailure("audio/init", jsonObject.optString("message"), "");
            }
            // The status is always 200; the caller must read "result" to learn the outcome.
            callback.invoke(new HyperResponse(HttpURLConnection.HTTP_OK, "OK", jsonObject));
        }
    }


    /**
     * 播放下一首
     */
    @JSMethod
    public void next(JSCallback callback) {
        VLog.d(TAG, "FM call next(...)");
        AudioPlayerController.initWithContext(getMContext()).playNext();
        Tracker.trackSuccess("audio/next");
    }

    /**
     * 暂停播放
     */
    @JSMethod
    public void pause(JSCallback callback) {
        VLog.d(TAG, "FM call pause(...)");
        AudioPlayerController.initWithContext(getMContext()).play();
        Tracker.trackSuccess("audio/pause");
    }

    /**
     * 跳转到指定音乐
     */
    @JSMethod
    public void play(@Param("index") int index, JSCallback callback) {
        VLog.d(TAG, "FM call play(...)：" + index);
        AudioPlayerController.initWithContext(getMContext()).playOrSkip(index);
        Tracker.trackSuccess("audio/play");
    }

    /**
     * 播放上一首
     */
    @JSMethod
    public void pre(JSCallback callback) {
        VLog.d(TAG, "FM call pre(...)");
        AudioPlayerController.initWithContext(getMContext()).playPrevious();
        Tracker.trackSuccess("audio/pre");
    }


    /**
     * 删除播放的音频
     */
    @JSMethod
    public void remove(@Param("ids") List<Integer> ids, JSCallback callback) {

        VLog.d(TAG, "FM call remove(...)");
        String message = "";
        // The checks run in order and each failure overwrites `message`, so the last failing check
        // is the one reported. For example, an empty player with an empty ids list reports "ids is
        // Empty".
        if (AudioPlayerController.initWithContext(getMContext()).getSongCount() == 0) {
            message = "FM未初始化";
        }

        if (ids == null || ids.size() == 0) {
            message = "ids is Empty";
        }
        if (ids != null && !ids.isEmpty()) {
            // Sorts the caller's list in place, so the controller receives indices in ascending
            // order. Example: with 3 songs, ids [2,0,5] become [0,2,5], and max 5 >= 3 marks them
            // invalid.
            Collections.sort(ids);
            if (Collections.min(ids).intValue() < 0 || Collections.max(ids).intValue() >= AudioPlayerController.initWithContext(getMContext()).getSongCount()) {
                message = "ids is invalid";
            }
        }

        // Stays false when validation fails, so the reply carries failure together with the
        // validation message.
        boolean result = false;
        // An empty message means every check passed; only then is the controller asked to remove
        // anything.
        if (TextUtils.isEmpty(message)) {
            result = AudioPlayerController.initWithContext(getMContext()).removeSongs(ids);
        }
        if (TextUtils.isEmpty(message)) {
            if (result) {
                message = "成功删除歌曲列表";
            } else {
                message = "删除歌曲列表失败";
            }
        }
        if (callback != null) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", result);
                jsonObject.put("message", message);
            } catch (JSONException e) {
            }
            if (jsonObject.optBoolean("result")) {
                Tracker.trackSuccess("audio/remove");
            } else {
                Tracker.trackFailure("audio/remove", message, "");
            }
            callback.invoke(new HyperResponse(HttpURLConnection.HTTP_OK, "OK", jsonObject));
        }
    }

    /**
     * 添加插入音频
     */
    @JSMethod
    public void add(@Param("index") int index,
                    @Param("songsList") List<SongModel> songs,
                    JSCallback payCallback) {

        VLog.d(TAG, "FM call add(...)");
        String message = "";

        if (AudioPlayerController.initWithContext(getMContext()).getSongCount() == 0) {
            message = "FM未初始化";
        }

        // An index equal to the song count is accepted, which appends at the end. With 3 songs,
        // index 3 passes and 4 fails. When the player is empty, index 0 passes this check, but
        // "FM未初始化" is already set unless a later check overwrites it.
        if (index < 0 || index > AudioPlayerController.initWithContext(getMContext()).getSongCount()) {
            message = "index is invalid";
        }

        // As in `remove`, a later failing check replaces an earlier message.
        if (songs == null || songs.size() == 0) {
            message = "songsList is empty";
        }

        boolean result = false;

        if (TextUtils.isEmpty(message)) {
            result = AudioPlayerController.initWithContext(getMContext()).insertSongs(index, songs);
        }

        if (TextUtils.isEmpty(message)) {
            if (result) {
                message = "成功添加歌曲列表";
            } else {
                message = "添加歌曲列表失败";
            }
        }
        if (payCallback != null) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", result);
                jsonObject.put("message", message);
            } catch (JSONException e) {
            }

            // Success or failure is tracked from the same "result" value the callback receives.
            if (jsonObject.optBoolean("result")) {
                Tracker.trackSuccess("audio/add");
            } else {
                Tracker.trackFailure("audio/add", message, "");
            }
            payCallback.invoke(new HyperResponse(HttpURLConnection.HTTP_OK, "OK", jsonObject));
        }
    }

    /**
     * 设置播放器进度
     */
    @JSMethod
    public void slide(@Param("progress") int progress, JSCallback callback) {
        VLog.d(TAG, "FM call slide(...)：" + progress);
        // The progress value is passed through unchecked; the controller decides how it is
        // interpreted.
        AudioPlayerController.initWithContext(getMContext()).seekTo(progress);
        Tracker.trackSuccess("audio/slide");
    }

    /**
     * 查询播放状态信息
     */
    @JSMethod
    public void status_sync(JSCallback callback) {
        VLog.d(TAG, "FM call status_sync(...)");
        if (callback != null) {
            Tracker.trackSuccess("audio/status_sync");
            callback.invoke(new HyperResponse(HttpURLConnection.HTTP_OK, "OK", AudioPlayerController.initWithContext(getMContext()).buildPlayerInfoJson()));
        }
    }


    /**
     * 设置播放器定时关闭
     */
    @JSMethod
    public void time_off(@Param("time") int time, JSCallback callback) {
        VLog.d(TAG, "FM call time_off(...)");
        // The controller's return value alone decides the reported result. The second argument is
        // fixed at `1000L`.
        boolean success = AudioPlayerController.initWithContext(getMContext()).startCountDown(time, 1000L);
        if (callback != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", success);
                jsonObject.put("message", success ? "设置成功" : "设置失败");
            } catch (JSONException e) {
            }
            if (jsonObject.optBoolean("result")) {
                Tracker.trackSuccess("audio/time_off");
            } else {
                Tracker.trackFailure("audio/time_off", jsonObject.optString("message"), "");
            }
            callback.invoke(new HyperResponse(HttpURLConnection.HTTP_OK, "OK", jsonObject));
        }
    }


    @Override
    public void setWebView(HyperWebView webView) {
        super.setWebView(webView);
        // Runs after `super.setWebView`. The page URL at attach time becomes the controller's JS
        // callback name; a later navigation in the same view does not update it here.
        AudioPlayerController.initWithContext(getMContext()).setJsCallbackName(webView.getUrl());
    }
}
