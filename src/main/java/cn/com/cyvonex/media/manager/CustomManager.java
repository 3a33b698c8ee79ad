/*
 * Keeps one GSYVideoPlayer manager per string tag in a shared static map, so several players can
 * run side by side and be paused, resumed or released as a group. getCustomManager creates
 * managers on first use, and the accurate-seek choice counts only at that first call. The static
 * helpers find a full-screen player by its view id in the activity's content view, and pass
 * lifecycle events to each tag's listener. Each manager builds a DefaultPlayerManager as its
 * player and stores cache progress as its buffer point.
 */
package cn.com.cyvonex.media.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.com.cyvonex.media.R;
import cn.com.cyvonex.widget.utils.VLog;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import player.DefaultPlayerManager;

/**
 * 播放的管理类
 */

public class CustomManager extends GSYVideoBaseManager {
    //小窗口、全屏的id
    public static final int SMALL_ID = R.id.custom_small_id;
    /**
     * backFromWindowFull and isFullState look for this view id in the content view to detect full
     * screen.
     */
    public static final int FULLSCREEN_ID = R.id.custom_full_id;
    public static final int BUFFER_ERROR = -192;
    //tag
    public static String TAG = "GSYVideoManager";
    //按tag管理的播放管理器
    public static Map<String, CustomManager> sMap = new HashMap<>();

    /**
     * With accurateSeek true, two player options are set: accurate seek on, and framedrop at 5.
     * With false, no options are set here and only the skip is logged under the current play tag.
     */
    public CustomManager(boolean accurateSeek) {
        super();
        init();
        if (accurateSeek) {
            VideoOptionModel videoOptionModel = new VideoOptionModel(4, "enable-accurate-seek", 1);
            VideoOptionModel videoOptionModel1 = new VideoOptionModel(4, "framedrop", 5);
            List<VideoOptionModel> videoOptionModelList = new ArrayList<>();
            videoOptionModelList.add(videoOptionModel);
            videoOptionModelList.add(videoOptionModel1);
            setOptionModelList(videoOptionModelList);
        } else {
            VLog.d("ReplayVideoControl", "取消精准seek playTag:" + getPlayTag(), true);
        }
    }

    //返回窗口模式
    public static boolean backFromWindowFull(Context context, String tag) {
        // Returns true only when a FULLSCREEN_ID view exists. It then hides the navigation keys
        // and tells the tag's last listener that full screen has ended. getCustomManager(tag)
        // registers a new manager if the tag has none.
        boolean backFrom = false;
        ViewGroup vp = (CommonUtil.scanForActivity(context)).findViewById(Window.ID_ANDROID_CONTENT);
        View oldF = vp.findViewById(FULLSCREEN_ID);
        if (oldF != null) {
            backFrom = true;
            CommonUtil.hideNavKey(context);
            if (CustomManager.getCustomManager(tag).lastListener() != null) {
                CustomManager.getCustomManager(tag).lastListener().onBackFullscreen();
            }
        }
        return backFrom;
    }

    //清除所有播放器
    public static void clearAllVideo() {
        if (sMap.size() > 0) {
            // 遍历副本，releaseAllVideos 会从 sMap 中移除
            for (String key : new ArrayList<>(sMap.keySet())) {
                // Each key goes through releaseAllVideos, which signals completion, frees the
                // player and removes the entry.
                releaseAllVideos(key);
            }
        }
        sMap.clear();
    }

    //是否全屏状态
    public static boolean isFullState(Activity activity) {
        ViewGroup vp = (CommonUtil.scanForActivity(activity)).findViewById(Window.ID_ANDROID_CONTENT);
        // The cast expects any view carrying FULLSCREEN_ID to be a GSYVideoPlayer; a view of
        // another type throws ClassCastException.
        final GSYVideoPlayer full = (GSYVideoPlayer) vp.findViewById(FULLSCREEN_ID);
        return full != null;
    }


    //退出后台暂停所有
    public static void onPauseAll() {
        if (sMap.size() > 0) {
            for (Map.Entry<String, CustomManager> entry : sMap.entrySet()) {
                // Each entry's own key is passed back, so onPause looks up the listener of that
                // same tag.
                entry.getValue().onPause(entry.getKey());
            }
        }
    }

    //进入前台，恢复所有
    public static void onResumeAll() {
        if (sMap.size() > 0) {
            for (Map.Entry<String, CustomManager> entry : sMap.entrySet()) {
                entry.getValue().onResume(entry.getKey());
            }
        }
    }

    //进入前台、是否自动暂停恢复
    public static void onResumeAll(boolean seek) {
        if (sMap.size() > 0) {
            for (Map.Entry<String, CustomManager> entry : sMap.entrySet()) {
                // seek is passed unchanged to each listener's onVideoResume(boolean).
                entry.getValue().onResume(entry.getKey(), seek);
            }
        }
    }

    //所有播放管理器
    public static synchronized Map<String, CustomManager> instance() {
        // Returns the live map itself, so any change a caller makes affects every later lookup.
        return sMap;
    }

    public static synchronized CustomManager getCustomManager(String tag) {
        return getCustomManager(tag, true);
    }

    /**
     * Example: a first call with tag "a" and false builds a manager without seek options and
     * stores it. A later call with "a" and true returns that same manager, so the flag counts only
     * at creation. A null or empty tag throws IllegalStateException.
     */
    public static synchronized CustomManager getCustomManager(String tag, boolean accurateSeek) {
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalStateException("key not be empty");
        }
        CustomManager videoManager = sMap.get(tag);
        if (videoManager == null) {
            videoManager = new CustomManager(accurateSeek);
            sMap.put(tag, videoManager);
        }
        return videoManager;
    }

    //释放所有
    public static void releaseAllVideos(String tag) {
        // Completion is signalled before the player is released. The tag is then dropped, so the
        // next getCustomManager(tag) builds a fresh manager. For an unknown tag, the first lookup
        // creates a manager only to release and remove it.
        if (CustomManager.getCustomManager(tag).listener() != null) {
            CustomManager.getCustomManager(tag).listener().onCompletion();
        }
        CustomManager.getCustomManager(tag).releaseMediaPlayer();
        removeManager(tag);
    }

    //移除管理器
    public static void removeManager(String tag) {
        sMap.remove(tag);
    }

    @Override
    public IPlayerManager getPlayManager() {
        // Builds a new DefaultPlayerManager on every call instead of caching one.
        return new DefaultPlayerManager();
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        VLog.d(TAG, "onCacheAvailable cacheFile:" + cacheFile + " url:" + url + " percentsAvailable:" + percentsAvailable);
        // A cache at 40 percent sets bufferPoint to 40.
        bufferPoint = percentsAvailable;
    }

    /**
     * Acts on the manager registered under tag, which need not be this instance; onPauseAll passes
     * each entry's own key, so the two match there.
     */
    public void onPause(String tag) {
        if (CustomManager.getCustomManager(tag).listener() != null) {
            CustomManager.getCustomManager(tag).listener().onVideoPause();
        }
    }

    public void onResume(String tag) {
        if (CustomManager.getCustomManager(tag).listener() != null) {
            CustomManager.getCustomManager(tag).listener().onVideoResume();
        }
    }

    public void onResume(String tag, boolean seek) {
        if (CustomManager.getCustomManager(tag).listener() != null) {
            CustomManager.getCustomManager(tag).listener().onVideoResume(seek);
        }
    }

}
