/*
 * Plays two kinds of mixed audio for a web-view page. Short effect clips are downloaded as a
 * group, then played one after another through speakerCtrl. A long background track is downloaded,
 * then started, paused, resumed or stopped through micCtrl. skRemixPlay picks the path from the
 * bean's action and event fields. Raptor responses come back through two callback objects
 * registered once. These route each response to a per-item listener, by callId for short clips and
 * by local file path for long tracks. Long-track status and progress go to the page through
 * invokeJsMethod. Download keys still in flight are kept in mShortList and mLongList, so
 * cancelDownLoad can cancel them all and drop every listener.
 */
package com.cyvonex.studypad.aicourse.living.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.com.cyvonex.widget.utils.DownLoadManager;
import cn.com.cyvonex.widget.utils.VLog;

import com.alibaba.fastjson.JSON;
import com.lorsanex.bobbyclass.module_hyper.base.BaseHyCommonWebView;
import com.google.gson.JsonObject;
import com.cyvonex.raptor.IRaptor;
import com.cyvonex.raptor.RaptorManager;
import com.cyvonex.raptor.interfaces.MicCtrlResponseCallback;
import com.cyvonex.raptor.interfaces.SpeakerCtrlResponseCallback;
import com.cyvonex.studypad.aicourse.living.bean.MixAudioBean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MixPresenter {
    private final static String TAG = "EmptyPlayer";
    private final BaseHyCommonWebView mWebView;
    private final Context mContext;
    /**
     * Created lazily by the first skRemixPlay call; until then cancelDownLoad has nothing to
     * cancel and returns at once.
     */
    private DownLoadManager mDownLoadManager;
    /**
     * Group ids of short-clip downloads in flight: added right after down() is called, removed in
     * that group's allSuccess or error.
     */
    private ArrayList<Integer> mShortList = new ArrayList<>();
    /**
     * Remote urls of long-track downloads in flight; same add-after-down, remove-on-callback rule
     * as mShortList.
     */
    private ArrayList<String> mLongList = new ArrayList<>();
    /**
     * Remote url to local path, merged from each finished long download; events 2 to 4 look up
     * bean.url here, and cancelDownLoad does not clear it.
     */
    private HashMap<String, String> mLongAudioMap = new HashMap<>();
    /**
     * Created and registered with the raptor on the first short play, then reused for every later
     * clip.
     */
    private RaptorShortAudioCallback mShortCallBack;
    /**
     * Created and registered on the first long play; reused afterwards.
     */
    private RaptorLongAudioCallback mLongCallBack;
    /**
     * Static, so shared by all instances; each short clip takes the current value as its callId
     * and the counter is then incremented.
     */
    private static int sCallId = 1;

    public MixPresenter(Context context, BaseHyCommonWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * 取消下载，置空监听
     */
    public void cancelDownLoad() {
        // onDestroy runs before the per-key cancels, then both lists are emptied, so a second call
        // finds nothing left to cancel.
        VLog.d(TAG, "取消下载");
        if (mDownLoadManager == null) {
            return;
        }
        mDownLoadManager.onDestroy();
        if (mLongList != null) {
            for (String url : mLongList) {
                mDownLoadManager.cancel(url);
            }
            mLongList.clear();
        }
        if (mShortList != null) {
            for (Integer gid : mShortList) {
                mDownLoadManager.cancel(gid);
            }
            mShortList.clear();
        }
        // Only the listener maps are cleared; the callback objects stay registered, so later
        // responses reach them, find no listener and are logged and dropped.
        if (mLongCallBack != null) {
            mLongCallBack.removeAllListener();
        }
        if (mShortCallBack != null) {
            mShortCallBack.removeAllListener();
        }
    }

    /**
     * 混音播放（短混音下载/取消，长混音播放控制）
     */
    public void skRemixPlay(MixAudioBean bean) {
        // A null bean is logged and ignored.
        if (bean == null) {
            VLog.d(TAG, "skRemixPlay: start bean is null", true);
            return;
        }
        VLog.d(TAG, "skRemixPlay: start" + bean.toString(), true);
        IRaptor r = RaptorManager.getRaptor();
        // The path argument is a fixed non-empty string, so only the raptor null check can stop
        // this call.
        if (checkNull(r, "default_value")) {
            return;
        }
        if (mDownLoadManager == null) {
            mDownLoadManager = new DownLoadManager(mContext);
        }
        if (mShortList == null) {
            mShortList = new ArrayList<>();
        }
        if (mLongList == null) {
            mLongList = new ArrayList<>();
        }
        // 0 downloads and plays a short group, 1 cancels a short group by gid, 2 controls a long
        // track by event; any other action does nothing.
        int action = bean.action;
        if (action == 0) {
            // One null or empty url in medias rejects the whole group before any download starts.
            if (checkListNull(bean.medias)) {
                return;
            }
            // The group is keyed by gid, which lets action 1 and cancelDownLoad cancel all of its
            // files at once.
            mDownLoadManager.down(bean.gid, bean.medias,
                    new DownLoadManager.DownLoadCallback() {
                        @Override
                        public void success(String url, String path) {
                        }

                        @Override
                        public void allSuccess(HashMap<String, String> map) {
                            // Builds the play list in bean.medias order, not map order, replacing
                            // each url with its local path: medias [a, b] gives [path(a),
                            // path(b)], so a plays before b.
                            VLog.e(TAG, "数据全部下载完成:" + map.size() + " map:" + map.toString()
                                    + " bean:" + bean.toString(), true);
                            mShortList.remove(Integer.valueOf(bean.gid));
                            List<String> list = new ArrayList<>();
                            for (String key : bean.medias) {
                                list.add(map.get(key));
                            }
                            if (list.size() > 1) {
                                VLog.e(TAG, "=====播放多个短音====== time:" + System.currentTimeMillis(), true);
                            }
                            playShort(list);
                        }

                        @Override
                        public void error(String msg) {
                            VLog.e(TAG, "数据下载出错：" + msg + "  bean.gid：" + bean.gid
                                    + " bean.medias：" + bean.medias, true);
                            mShortList.remove(Integer.valueOf(bean.gid));
                        }
                    });
            // Recorded so cancelDownLoad can cancel the group while it is still downloading.
            mShortList.add(bean.gid);
        } else if (action == 1) {//取消
            mDownLoadManager.cancel(bean.gid);
        } else if (action == 2) {
            //开始播放 1 ； 暂停播放 2 ； 继续播放 3；停止播放 4
            int event = bean.event;
            // Only event 1 downloads; events 2 to 4 act on a track already downloaded, found
            // through mLongAudioMap.
            if (event == 1) {
                if (TextUtils.isEmpty(bean.url)) {
                    VLog.e(TAG, "混音传递数据异常，发现null数据  bean.event", true);
                    return;
                }
                // Single-url download; its result map is merged into mLongAudioMap so later pause,
                // resume and stop events can turn bean.url into the local file.
                mDownLoadManager.down(bean.url,
                        new DownLoadManager.DownLoadCallback() {
                            @Override
                            public void success(String url, String path) {
                            }

                            @Override
                            public void allSuccess(HashMap<String, String> map) {
                                mLongList.remove(bean.url);
                                VLog.d(TAG, "数据全部下载完成:" + map.size(), true);
                                mLongAudioMap.putAll(map);
                                String path = map.get(bean.url);
                                playLong(path);
                            }

                            @Override
                            public void error(String msg) {
                                VLog.e(TAG, "数据下载出错：" + msg + " bean.url" + bean.url, true);
                                mLongList.remove(bean.url);
                            }
                        });
                mLongList.add(bean.url);
            } else if (event == 2) {
                // If the url was never downloaded, get returns null and checkNull inside the
                // helper stops the command.
                longAudioPause(mLongAudioMap.get(bean.url));
            } else if (event == 3) {
                longAudioResume(mLongAudioMap.get(bean.url));
            } else if (event == 4) {
                longAudioStop(mLongAudioMap.get(bean.url));
                // Stop also cancels a download of the same url that is still running.
                mDownLoadManager.cancel(bean.url);
            } else {
                VLog.d(TAG, "混音参数无效" + bean.toString(), true);
            }
        }
    }

    /**
     * 检查下载路径中是否存在空值
     */
    private boolean checkListNull(List<String> list) {
        // Returns true at the first null or empty entry, false for an empty list.
        for (String file : list) {
            if (TextUtils.isEmpty(file)) {
                VLog.e(TAG, "短混音传递数据异常，发现null数据 checkListNull", true);
                return true;
            }
        }
        return false;
    }

    /**
     * 检查是否空
     */
    private boolean checkNull(IRaptor r, String path) {
        // Reports true, after logging, if either the raptor is missing or the path is empty;
        // callers return at once on true.
        if (r == null) {
            VLog.e(TAG, "数据异常  raptor初始化失败 checkNull", true);
            return true;
        }
        if (TextUtils.isEmpty(path)) {
            VLog.e(TAG, "混音传递数据异常，发现null数据 path checkNull", true);
            return true;
        }
        return false;
    }

    /**
     * 长混音-暂停
     */
    private void longAudioPause(String path) {
        // Sends pauseMixing for a file. filePath must be the same local path used in startMixing,
        // because raptor responses and listeners are keyed by that string.
        IRaptor r = RaptorManager.getRaptor();
        if (checkNull(r, path)) {
            return;
        }
        // A remote url is turned into its local path through mLongAudioMap.
        if (path.startsWith("http")) {
            path = mLongAudioMap.get(path);
        }
        JsonObject object = new JsonObject();
        object.addProperty("action", "pauseMixing");
        object.addProperty("filePath", path);
        try {
            // A failing micCtrl is logged, not rethrown; the log line after the try runs either
            // way.
            r.micCtrl(object.toString());
        } catch (Exception e) {
            VLog.e(TAG, "数据异常:" + e.toString(), true);
        }
        VLog.e(TAG, "暂停长混音 :" + object.toString(), true);
    }

    /**
     * 长混音-恢复播放
     */
    private void longAudioResume(String path) {
        // Same flow as longAudioPause, but sends resumeMixing.
        IRaptor r = RaptorManager.getRaptor();
        if (checkNull(r, path)) {
            return;
        }
        if (path.startsWith("http")) {
            path = mLongAudioMap.get(path);
        }
        JsonObject object = new JsonObject();
        object.addProperty("action", "resumeMixing");
        object.addProperty("filePath", path);
        try {
            r.micCtrl(object.toString());
        } catch (Exception e) {
            VLog.e(TAG, "数据异常:" + e.toString(), true);
        }
        VLog.e(TAG, "恢复长混音 :" + object.toString(), true);
    }

    /**
     * 长混音-停止
     */
    private void longAudioStop(String path) {
        // Same flow as longAudioPause, but sends stopMixing; the STOP_MIXING response is not
        // reported to the page.
        IRaptor r = RaptorManager.getRaptor();
        if (checkNull(r, path)) {
            return;
        }
        if (path.startsWith("http")) {
            path = mLongAudioMap.get(path);
        }
        JsonObject object = new JsonObject();
        object.addProperty("action", "stopMixing");
        object.addProperty("filePath", path);
        try {
            r.micCtrl(object.toString());
        } catch (Exception e) {
            VLog.e(TAG, "数据异常:" + e.toString(), true);
        }
        VLog.e(TAG, "停止长混音 :" + object.toString(), true);
    }

    /**
     * 长混音播放
     */
    private void playLong(String filePath) {
        // Starts a long track. On the first call it registers mLongCallBack. If registration
        // throws, the field goes back to null so a later call tries again.
        IRaptor r = RaptorManager.getRaptor();
        if (checkNull(r, filePath)) {
            return;
        }
        if (mLongCallBack == null) {
            mLongCallBack = new RaptorLongAudioCallback();
            try {
                r.registerMicCtrlResponseCallback(mLongCallBack);
            } catch (Exception e) {
                mLongCallBack = null;
                VLog.e(TAG, "数据异常:  playLong" + e.toString(), true);
                return;
            }
        }
        if (mLongCallBack == null) {
            return;
        }
        File file = new File(filePath);
        // The downloaded file must exist locally; otherwise nothing is sent and no listener is
        // added.
        if (!file.exists()) {
            VLog.e(TAG, "数据异常: 文件不存在:" + file.toString());
            return;
        }
        // startMixing command with fixed options: cycle 1, volume 100, loopBack and replace both
        // false.
        JsonObject object = new JsonObject();
        object.addProperty("action", "startMixing");
        object.addProperty("filePath", filePath);
        object.addProperty("loopBack", false);
        object.addProperty("replace", false);
        object.addProperty("cycle", 1);
        object.addProperty("volume", 100);
        VLog.e(TAG, "播放长混音 :" + object.toString(), true);
        // Registered before micCtrl so an immediate start response finds its listener; addListener
        // ignores a path that already has one, so replaying a file keeps the first listener.
        mLongCallBack.addListener(filePath, new LongAudioCallbackImpl());
        try {
            r.micCtrl(object.toString());
        } catch (Exception e) {
            VLog.e(TAG, "数据异常: instance.micCtrl" + e.toString(), true);
        }
    }

    /**
     * 短混音播放
     *
     * @param list 执行的任务
     */
    private void playShort(List<String> list) {
        // Plays list.get(0), then chains itself: the finish response for that clip's callId
        // removes the head and calls playShort again, until the list is empty. Example with [p1,
        // p2] and sCallId 5: p1 is sent with callId 5 and the counter becomes 6; finish 5 leaves
        // [p2], which is sent with callId 6; finish 6 empties the list and the chain ends at the
        // size check.
        IRaptor r = RaptorManager.getRaptor();
        if (list == null || list.size() == 0) {
            return;
        }
        if (checkListNull(list)) {
            return;
        }
        if (checkNull(r, "default value")) {
            return;
        }
        if (mShortCallBack == null) {
            mShortCallBack = new RaptorShortAudioCallback();
            try {
                r.registerSpeakerCtrlResponseCallback(mShortCallBack);
            } catch (Exception e) {
                mShortCallBack = null;
                VLog.e(TAG, "数据异常:" + e.toString(), true);
                return;
            }
        }
        if (mShortCallBack == null) {
            return;
        }
        String file = list.get(0);
        File f = new File(file);
        // A missing file ends the chain, since no finish response will arrive to play the rest.
        if (!f.exists()) {
            VLog.e(TAG, "数据异常: 文件不存在:" + f.toString());
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("action", "playAudioEffect");
        object.addProperty("filePath", file);
        // The id is captured before the increment below, so the listener and the command carry the
        // same callId.
        final int finalPos = sCallId;
        object.addProperty("callId", finalPos);
        object.addProperty("status", true);
        VLog.e(TAG, "播放短混音:" + object.toString(), true);
        // The listener is put in place before speakerCtrl, so start and finish responses for this
        // callId can be matched.
        mShortCallBack.addListener(finalPos, new ShortAudioCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Guard for a finish arriving after the list is already empty.
                if (list.size() == 0) {
                    VLog.e(TAG, "集合大小为0，发生异常");
                    return;
                }
                list.remove(0);
                mShortCallBack.removeListener(finalPos);
                playShort(list);
            }
        });
        try {
            r.speakerCtrl(object.toString());
        } catch (Exception e) {
            VLog.e(TAG, "数据异常: instance.speakerCtrl" + e.toString(), true);
        }
        // Incremented even when speakerCtrl throws, so an id is never reused.
        sCallId++;
    }

    /**
     * 短混音监听
     */
    public class RaptorShortAudioCallback implements SpeakerCtrlResponseCallback {
        /**
         * Keyed by callId.
         */
        public SparseArray<ShortAudioCallBack> maps = new SparseArray<>();// 一个音频一个监听

        private RaptorShortAudioCallback() {
        }

        public void addListener(Integer fileId, ShortAudioCallBack callback) {
            // The first listener for an id wins; a duplicate add is ignored.
            if (maps.indexOfKey(fileId) >= 0) {
                return;
            }
            maps.put(fileId, callback);
        }

        public void removeListener(Integer fileId) {
            maps.remove(fileId);
        }

        public void removeAllListener() {
            maps.clear();
        }

        @Override
        public void onSpeakerCtrlResponse(String response) {
            try {
                // Expects {"type": ..., "data": {"callId": n}}; the callId picks the listener and
                // type picks onStart or onFinish.
                JSONObject jsonObject = new JSONObject(response);
                String type = (String) jsonObject.get("type");
                JSONObject object = (JSONObject) jsonObject.get("data");
                int callId = (int) object.get("callId");
                ShortAudioCallBack raptorCallback = maps.get(callId);
                if (raptorCallback == null) {
                    VLog.e(TAG, "数据异常: 不存在的callId:" + callId, true);
                    return;
                }
                // type is matched against the ShortAudioStatus strings; any other type is logged
                // and ignored.
                if (ShortAudioStatus.AudioFinish.name.equals(type)) {
                    VLog.e(TAG, "播放完成: call id:" + callId
                            + "  time:" + System.currentTimeMillis(), true);
                    raptorCallback.onFinish();
                } else if (ShortAudioStatus.AudioStart.name.equals(type)) {
                    raptorCallback.onStart();
                    VLog.e(TAG, "播放开始: call id:" + callId
                            + "  time:" + System.currentTimeMillis(), true);
                } else {
                    VLog.e(TAG, "数据异常: 不存在的type:" + type + " resp:" + response, true);
                }
            } catch (JSONException e) {
                VLog.e(TAG, "短音频json解析异常:" + e.toString(), true);
                e.printStackTrace();
            }
        }
    }

    /**
     * 长混音监听
     */
    public class RaptorLongAudioCallback implements MicCtrlResponseCallback {
        /**
         * Keyed by the local file path that was sent as filePath in startMixing.
         */
        public Map<String, LongAudioCallBack> maps = new HashMap<>();// 一个文件一个监听

        private RaptorLongAudioCallback() {
        }

        /**
         * Keeps the first listener for a path; a duplicate add is ignored.
         */
        public void addListener(String path, LongAudioCallBack callback) {
            if (maps.containsKey(path)) {
                return;
            }
            maps.put(path, callback);
        }

        public void removeListener(String path) {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            maps.remove(path);
        }

        public void removeAllListener() {
            maps.clear();
        }

        @Override
        public void onMicCtrlResponse(String response) {
            // The response's data.filePath routes it to the listener for that file; a response
            // without a path or without a listener is logged and dropped.
            LongAudioBean parse = JSON.parseObject(response, LongAudioBean.class);
            if (parse == null || parse.data == null || TextUtils.isEmpty(parse.data.filePath)) {
                VLog.e(TAG, "！！！！！！！！！！！！数据异常: onMicCtrlResponse response:" + response, true);
                return;
            }
            LongAudioCallBack longAudioCallBack = maps.get(parse.data.filePath);
            if (longAudioCallBack == null) {
                VLog.e(TAG, "！！！！！！！！！！！！数据异常: longAudioCallBack为null", true);
                return;
            }
            longAudioCallBack.onResult(parse);
        }
    }

    /**
     * 长混音的回调监听
     */
    public class LongAudioCallbackImpl implements LongAudioCallBack {
        private LongAudioCallbackImpl() {
        }

        @Override
        public void onResult(LongAudioBean parse) {
            // Each response makes two calls to the page's aiCourse.remixPlayBackground: one with a
            // status code, one with progress. Example: MIXING_PROGRESS with currentTime 30 and
            // totalTime 120 sends {"status":6}, then
            // {"progress":{"time":30,"duration":120,"url":path}}.
            if (parse == null || parse.data == null || TextUtils.isEmpty(parse.data.filePath)) {
                VLog.e(TAG, "数据异常: LongAudioCallbackImpl onResult", true);
                return;
            }
            JsonObject object = new JsonObject();
            String file = parse.data.filePath;
            if (LongAudioStatus.AudioStart.name.equals(parse.type)) {
                VLog.d(TAG, "长混音回调:开始播放 type:" + parse.type + "  path:" + file, true);
                object.addProperty("status", LongAudioStatus.AudioStart.code);
            } else if (LongAudioStatus.AudioPause.name.equals(parse.type)) {
                object.addProperty("status", LongAudioStatus.AudioPause.code);
            } else if (LongAudioStatus.AudioResume.name.equals(parse.type)) {
                object.addProperty("status", LongAudioStatus.AudioResume.code);
            } else if (LongAudioStatus.AudioFinish.name.equals(parse.type)) {
                object.addProperty("status", LongAudioStatus.AudioFinish.code);
                VLog.d(TAG, "长混音回调:自动播放完 type:" + parse.type + "  path:" + file, true);
                // Removing the listener on finish lets a later replay of the same file register a
                // fresh one.
                mLongCallBack.removeListener(file);
            } else if (LongAudioStatus.AudioIng.name.equals(parse.type)) {
                object.addProperty("status", LongAudioStatus.AudioIng.code);
            } else if (LongAudioStatus.AudioStop.name.equals(parse.type)) {
                VLog.d(TAG, "长混音回调:手动终止 type:" + parse.type + "  path:" + file, true);
                // STOP_MIXING returns before both page calls, and the listener for that file stays
                // in the map.
                return;
            }
            // A type matching none of the branches adds no status, so an empty object is sent
            // here, followed by the progress report.
            try {
                mWebView.invokeJsMethod("aiCourse", "remixPlayBackground",
                        new JSONObject(object.toString()), value -> {
                        });
            } catch (JSONException e) {
                VLog.e(TAG, "上报长混音数据异常：status：" + e.toString(), true);
                e.printStackTrace();
            }

            // Progress values are copied as-is from the raptor response.
            DataBean data = parse.data;
            JsonObject object1 = new JsonObject();
            JsonObject progress = new JsonObject();
            progress.addProperty("time", data.currentTime);
            progress.addProperty("duration", data.totalTime);
            progress.addProperty("url", data.filePath);
            object1.add("progress", progress);
            try {
                mWebView.invokeJsMethod("aiCourse", "remixPlayBackground",
                        new JSONObject(object1.toString()), value -> {
                        });
            } catch (JSONException e) {
                VLog.e(TAG, "上报长混音数据异常: progress" + e.toString(), true);
                e.printStackTrace();
            }
        }
    }

    /**
     * 长混音的回调
     */
    public interface LongAudioCallBack {
        void onResult(LongAudioBean parse);
    }

    /**
     * 短混音的回调
     */
    public interface ShortAudioCallBack {
        void onStart();

        void onFinish();
    }

    public static class LongAudioBean implements Serializable {
        /**
         * Parsed from micCtrl responses with JSON.parseObject.
         */
        public String type;//START_MIXING PAUSE_MIXING RESUME_MIXING MIXING_FINISHED MIXING_PROGRESS STOP_MIXING
        public DataBean data;

        private LongAudioBean() {
        }
    }

    public static class DataBean implements Serializable {
        /**
         * Local path that routes the response to its listener and is reported as progress url.
         */
        public String filePath;
        public int currentTime;
        public int totalTime;
    }

    /**
     * 短混音播放状态
     */
    public enum ShortAudioStatus {
        /**
         * name is the response type string matched in onSpeakerCtrlResponse.
         */
        AudioStart("PLAY_AUDIO_EFFECT"),
        AudioFinish("AUDIO_EFFECT_FINISHED");

        private final String name;

        ShortAudioStatus(String i) {
            this.name = i;
        }
    }

    /**
     * 长混音播放状态变化
     */
    public enum LongAudioStatus {
        /**
         * name is the response type string; code is the value reported as status to the page, and
         * STOP_MIXING's code is never sent because that branch returns first.
         */
        AudioStart("START_MIXING", 1),
        AudioPause("PAUSE_MIXING", 2),
        AudioResume("RESUME_MIXING", 3),
        AudioFinish("MIXING_FINISHED", 4),
        AudioIng("MIXING_PROGRESS", 6),
        AudioStop("STOP_MIXING", 4);

        private final String name;
        private final int code;

        LongAudioStatus(String i, int code) {
            this.name = i;
            this.code = code;
        }
    }

}
