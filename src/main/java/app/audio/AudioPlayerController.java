/*
 * Drives one app-wide audio player on behalf of a web page. It holds the song queue, the current
 * index, the play mode and the AudioPlayer, and it turns player callbacks into status events for
 * the page. Control calls such as playIndex, playNext and playPrevious check isReady, move
 * currentIndex, and show the notification, which also requests audio focus. They then load the
 * song's audio. Every outcome, errors included, goes out through sendStatusEvent as an
 * InvokeJsEvent that carries jsCallbackName. startPlaylist has to run before the other controls,
 * because it creates the player that isReady needs, and release tears the player, queue and focus
 * down again.
 */
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.cyvonex.app.eventbus.InvokeJsEvent;
import com.cyvonex.app.lib.audio.player.enums.AudioStatus;
import com.cyvonex.app.lib.audio.player.enums.SongPlayType;
import com.cyvonex.app.lib.audio.player.enums.SyncAudioStatus;
import com.cyvonex.app.lib.audio.player.listener.AudioPlayerListener;
import com.cyvonex.app.lib.audio.player.model.PlayInfoModel;
import com.cyvonex.app.lib.audio.player.model.SongModel;
import com.cyvonex.app.lib.audio.player.utils.CountDownView;
import com.cyvonex.app.net.api.ParentBusinessException;
import com.cyvonex.app.net.api.ParentResultProcessor;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.cyvonex.widget.utils.VLog;
import util.JsonUtil;
import util.LocalBroadcaster;
import api.ReferralApi;
import user.UserInfoManager;

public class AudioPlayerController {
    public static final String TAG = "VKAudioPlayerController";

    public static final String MODULE_NAME = "app_audio";
    public static final String EVENT_NAME = "status_change";

    /**
     * Static so that the private constructor can read it. initWithContext assigns it before it
     * touches InstanceHolder, so whatever is set at first creation is the Context the
     * SongInfoHelper receives.
     */
    public static Context context;

    public static class InstanceHolder {
        /**
         * Built on first access to InstanceHolder, which runs the private constructor. If that
         * access comes before initWithContext, the queue is built with a null context.
         */
        public static final AudioPlayerController INSTANCE = new AudioPlayerController();

        private InstanceHolder() {
        }

        public static AudioPlayerController getInstance() {
            return INSTANCE;
        }
    }

    private AudioPlayerController() {
        songQueue = new SongInfoHelper(context);
    }

    /**
     * Each call overwrites the shared context but always returns the same instance. The queue
     * keeps the context that was present when the instance was first made.
     */
    public static AudioPlayerController initWithContext(Context context) {
        AudioPlayerController.context = context;
        return InstanceHolder.getInstance();
    }


    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * 播放是否可用，需要播放器有音源且播放器已创建
     */
    public boolean isReady() {
        // Both conditions matter. After release the player is null, and startPlaylist creates the
        // player before it fills the queue.
        return getSongCount() > 0 && player != null;
    }

    public boolean isActive() {
        // Active means a player exists and its status is anything but CLOSE. Unlike isReady, it
        // ignores how many songs are queued.
        return player != null && !AudioStatus.CLOSE.equals(player.getStatus());
    }

    public SongInfoHelper songQueue;
    public SongPlayType playType = SongPlayType.ORDER;  //播放方式
    public String businessCode;
    public String jsCallbackName;
    public String sourcePage;
    public AudioPlayer player;
    /**
     * -1 means no song is selected. Control methods set it before loading audio, so getCurrentSong
     * matches what the player is loading.
     */
    public int currentIndex = -1;    //当前音频Index
    public CountDownView countDownView;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public AudioManager audioManager;
    public AudioFocusRequest audioFocusRequest;   // for API >= 26


    // 播放控制器
    public void startPlaylist(List<SongModel> tracks) {
        // A null or empty list reports 202 and leaves any existing player and queue as they are.
        if (tracks == null || tracks.isEmpty()) {
            sendStatusEvent(202);
            return;
        }
        // release sets player to null only when the queue is non-empty and the player is not
        // closed. Otherwise the existing player stays and is reused below.
        if (player != null && !AudioStatus.CLOSE.equals(player.getStatus())) {
            release();
        }
        if (player == null) {
            player = new AudioPlayer();
            player.setListener(playerListener);
        }
        // Only the songs are set here. Nothing sounds until a control call such as playOrSkip or
        // playIndex loads a song.
        songQueue.setSongs(tracks);
    }

    /**
     * time 为 -1 时取消倒计时，大于 0 时重新开始倒计时
     *
     * @param time  s
     */
    public boolean startCountDown(long time, long delay) {
        // time is in seconds and is converted to milliseconds for CountDownView. A time of 0, or a
        // negative other than -1, changes nothing but still returns true. The listener is created
        // once and reused by later calls.
        if (!isReady()) {
            sendStatusEvent(201);
            return false;
        }
        if (countDownView == null) {
            countDownView = new CountDownView(new CountDownView.CountDownListener() {
                @Override
                public void onTick(long millis) {
                    VLog.d(TAG, "倒计时时间：" + millis);
                }

                @Override
                public void onFinish() {
                    // play() pauses the player, so reaching zero stops playback, which makes the
                    // countdown act as a stop timer.
                    play();
                }
            });
        }
        if (time == -1 && countDownView.isRunning()) {
            countDownView.cancel();
        }
        if (time > 0) {
            if (countDownView.isRunning()) {
                countDownView.cancel();
            }
            // Example: time 600 with delay 0 starts a 600000 ms countdown. delay is passed through
            // unchanged.
            countDownView.start(time * 1000L, delay);
        }
        return true;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Shared by every player that startPlaylist creates. Each callback mirrors the player's state
     * into the notification and into a status event.
     */
    public AudioPlayerListener playerListener = new AudioPlayerListener() {
        @Override
        public void playStart() {
            VLog.d(TAG, "play start");
            showNotification(getCurrentSong());
            sendStatusEvent(101);
        }

        @Override
        public void playPause() {
            VLog.d(TAG, "play pause");
            refreshNotification(getCurrentSong());
            sendStatusEvent(102);
            //播放暂停时，上报进度
            reportAudioInfo(getCurrentSong(), getProgress());
        }

        @Override
        public void playCompleted() {
            VLog.d(TAG, "play complete");
            updateNotification(getCurrentSong());
            sendStatusEvent(103);
            // computeNextIndex follows playType: SINGLE returns the same index, so the song
            // repeats, while ORDER wraps from the last song to 0. Example: 3 songs in ORDER at
            // index 2 gives 0.
            SongModel song = songQueue.getSong(computeNextIndex());
            if (song == null) {
                return;
            }
            // Computed again instead of reusing a value. Neither playType nor the queue changes in
            // between, so it yields the same index.
            currentIndex = computeNextIndex();
            showNotification(song);
            player.load(song.getAudio());
        }

        @Override
        public void audioPrepareIng() {
            sendStatusEvent(104);
        }

        @Override
        public void audioPrepareComplete() {
            sendStatusEvent(105);
        }

        @Override
        public void audioPrepareError(String message) {
            // 301 marks a load failure and 302 an error during playback. Both put the player's
            // message into the notification.
            sendStatusEvent(301);
            updateNotificationError(getCurrentSong(), message);
        }

        @Override
        public void audioPlayException(String message) {
            sendStatusEvent(302);
            updateNotificationError(getCurrentSong(), message);
        }
    };


    //为通知栏根据播放状态提供信息
    public final void closeNotification() {
        // Unlike the other notification methods, this one needs no song, because release calls it
        // before anything else.
        AudioEnterManager.getInstance().notifyPlayCancel();
        LocalBroadcaster.send(context, "notification_close");
    }

    public final void updateNotification(SongModel model) {
        if (model == null) return;
        AudioEnterManager.getInstance().notifyPlayCompleted(model);
        LocalBroadcaster.send(context, "notification_update");
    }

    public final void updateNotificationError(SongModel model, String message) {
        if (model == null) return;
        AudioEnterManager.getInstance().notifyPlayFailed(model, message);
        LocalBroadcaster.send(context, "notification_update");
    }

    public final void refreshNotification(SongModel model) {
        if (model == null) return;
        AudioEnterManager.getInstance().notifyPlayPause(model);
        LocalBroadcaster.send(context, "notification_update");
    }

    public final void showNotification(SongModel model) {
        if (model == null) return;
        // Focus is requested each time a song is shown as starting. requestAudioFocus returns at
        // once while a listener is registered, so focus is only asked for again after
        // abandonAudioFocus.
        requestAudioFocus();
        AudioEnterManager.getInstance().notifyPlayStart(model);
        LocalBroadcaster.send(context, "notification_update");
    }


    public void play() {
        // Pauses playback: it updates the notification to the paused state and calls
        // player.pause(). Focus loss, the countdown and togglePlayPause all rely on this to stop
        // sound.
        if (!isReady()) {
            sendStatusEvent(201);
            return;
        }
        refreshNotification(getCurrentSong());
        player.pause();
    }

    public void playIndex(int newIndex) {
        if (!isReady()) {
            sendStatusEvent(201);
            return;
        }
        // If the player is not available, the call is dropped without any status event.
        if (!player.isAvailable()) return;
        // The valid range is 0 to size-1. Anything else, including -1, reports 202.
        if (newIndex >= 0 && newIndex < getSongCount()) {
            SongModel model = songQueue.getSong(newIndex);
            if (model == null) return;
            currentIndex = newIndex;
            showNotification(model);
            player.load(model.getAudio());
        } else {
            //超出音频源长度
            sendStatusEvent(202);
        }
    }

    public void playNext() {
        if (!isReady()) {
            sendStatusEvent(201);
            return;
        }
        if (!player.isAvailable()) return;
        // Wraps around: with 4 songs at index 3, the next one is 0. playType is ignored here and
        // only affects automatic advance in playCompleted.
        int index = currentIndex + 1;
        if (index >= getSongCount()) {
            //超出最大长度从头开始
            index = 0;
        }
        SongModel model = songQueue.getSong(index);
        //播放下一段时，上报进度
        reportAudioInfo(getCurrentSong(), getDuration());
        if (model == null) return;
        currentIndex = index;
        showNotification(model);
        player.load(model.getAudio());
    }

    public void playOrSkip(int index) {
        if (!isReady()) {
            sendStatusEvent(201);
            return;
        }
        // A negative index means play without choosing a song. With nothing selected it starts
        // song 0, otherwise resume decides between continuing and reloading.
        if (index < 0) {
            if (currentIndex < 0) {
                currentIndex = 0;
                playIndex(currentIndex);
            } else {
                resume();
            }
        } else {
            playIndex(index);
        }
    }

    public void playPrevious() {
        if (!isReady()) {
            sendStatusEvent(201);
            return;
        }
        if (!player.isAvailable()) return;
        int index = currentIndex - 1;
        // Example: 5 songs at index 0 gives 4 as the previous song.
        if (index < 0) {
            //超出最小长度从尾开始
            index = getSongCount() - 1;
        }
        SongModel model = songQueue.getSong(index);
        //播放上一段时，上报进度
        reportAudioInfo(getCurrentSong(), getDuration());
        if (model == null) return;
        currentIndex = index;
        showNotification(model);
        player.load(model.getAudio());
    }

    public final void requestAudioFocus() {
        // A non-null listener marks focus as held. abandonAudioFocus clears it so that the next
        // request goes through.
        if (audioFocusListener != null) return;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Both branches call play(), which pauses. Any change other than GAIN and
                // transient loss, including ducking, also abandons focus, so the next shown song
                // requests it anew.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // 短暂失去焦点，暂停播放
                    initWithContext(context).play();
                } else if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                    // 失去焦点，暂停播放并释放焦点
                    initWithContext(context).play();
                    abandonAudioFocus();
                }
            }
        };
        // Below API 26 the listener-based call is used. From 26 on, an AudioFocusRequest is built
        // and stored so that abandonAudioFocus can return the same object.
        if (Build.VERSION.SDK_INT < 26) {
            // for API < 26. Basically use @Deprecated method
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            // for API >= 26
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
            audioManager.requestAudioFocus(audioFocusRequest);
        }
    }

    /**
     * 返回是否成功移除了音频源。如果指定的{@code indexes}为空或播放器未初始化，返回{@code false}
     * 移除时当前播放器歌单被移除音频无法获取索引时，播放下一集
     */
    public boolean removeSongs(List<Integer> indexes) {
        if (!isReady()) {
            sendStatusEvent(201);
            return false;
        }
        if (indexes == null || indexes.size() == 0) return false;
        // oldInfo must stay the list from before removal. The index helpers below match songs
        // between it and newInfo with indexOf, so by SongModel equality.
        List<SongModel> oldInfo = songQueue.getSongs();
        List<SongModel> newInfo = excludeSongs(oldInfo, indexes);
        int current = currentIndex;
        // 当前没有选中的音频时直接更新列表
        if (current == -1) {
            songQueue.setSongs(newInfo);
            return true;
        }
        // If the current song is removed, the index moves to the first surviving song at or after
        // it. Otherwise it follows the same song. Example: A B C D at index 2 with [0] removed
        // leaves C at 1, so currentIndex becomes 1.
        if (indexes.contains(current)) {
            updateIndexAfterRemoval(oldInfo, current, newInfo);
        } else {
            resetIndex(oldInfo, current, newInfo);
        }
        // Removing every song releases the player instead of keeping an empty queue.
        if (newInfo.size() == 0) {
            release();
        } else {
            //移除时当前播放器歌单被移除音频无法获取索引时，播放下一集
            SongModel nextSong = oldInfo.get(current);
            songQueue.setSongs(newInfo);
            // True only when the current song was removed. While playing, the new current song
            // loads at once. Otherwise the player is reset and the notification shows the new song
            // as paused.
            if (newInfo.indexOf(nextSong) == -1) {
                if (isPlaying()) {
                    playIndex(currentIndex);
                } else {
                    player.reset();
                    refreshNotification(songQueue.getSong(currentIndex));
                }
            }
        }
        return true;
    }

    public final void reportAudioInfo(SongModel model, int progress) {
        if (model == null) {
            return;
        }
        // Progress is only reported for a signed-in user. An empty user id skips the request
        // entirely.
        String userName = UserInfoManager.getInstance(context).getUserId();
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        // Outcomes are only logged, and both error handlers return false.
        ReferralApi.reportProgress(model.getStoryId(), progress, new ParentResultProcessor<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                VLog.d(TAG, "requestAudioInfoToReferral >>> onSuccess()");
            }

            @Override
            public boolean onBusinessError(int i, ParentBusinessException e) {
                VLog.d(TAG, "requestAudioInfoToReferral >>> onBusinessError()");
                return false;
            }

            @Override
            public boolean onException(int i, Throwable throwable) {
                VLog.d(TAG, "requestAudioInfoToReferral >>> onException()");
                return false;
            }
        });
    }

    /**
     * Every code is sent, including unknown codes, which get no message. A JSONException only
     * skips the remaining fields, and the event is still posted with the current jsCallbackName.
     */
    public final void sendStatusEvent(int status) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            if (status == 101) {
                json.put("message", "开始播放事件");
            } else if (status == 102) {
                json.put("message", "暂停播放事件");
            } else if (status == 103) {
                json.put("message", "播放完成事件");
            } else if (status == 104) {
                json.put("message", "资源加载开始事件");
            } else if (status == 105) {
                json.put("message", "资源加载结束事件");
            } else if (status == 199) {
                json.put("message", "播放器关闭事件");
            } else if (status == 201) {
                json.put("message", "未初始化调用错误");
            } else if (status == 202) {
                json.put("message", "传递参数错误");
            } else if (status == 301) {
                json.put("message", "资源加载失败");
            } else if (status == 302) {
                json.put("message", "播放器异常错误");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InvokeJsEvent event = new InvokeJsEvent(jsCallbackName, MODULE_NAME, EVENT_NAME, json);
        EventBus.getDefault().post(event);
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setSourcePage(String key) {
        sourcePage = key;
    }

    /**
     * Codes that parse cannot map to a mode report 202 and keep the current mode.
     */
    public void setPlayType(String typeCode) {
        if (!isReady()) {
            sendStatusEvent(201);
            return;
        }
        SongPlayType type = SongPlayType.parse(typeCode);
        if (type == null) {
            sendStatusEvent(202);
            return;
        }
        playType = type;
    }

    public final int computeNextIndex() {
        // An empty queue yields -1. Modes other than SINGLE and ORDER fall to default and keep the
        // current index, just as SINGLE does.
        if (getSongCount() <= 0) return -1;
        int nextIndex;
        switch (playType) {
            case SINGLE:
                nextIndex = currentIndex;
                break;
            case ORDER:
                nextIndex = currentIndex + 1;
                if (nextIndex >= getSongCount()) {
                    nextIndex = 0;
                }
                break;
            default:
                return currentIndex;
        }
        return nextIndex;
    }

    public void setJsCallbackName(String jsCallbackName) {
        this.jsCallbackName = jsCallbackName;
    }

    // 获取播放器信息

    public String getSourcePage() {
        return sourcePage;
    }

    /**
     * Reported in seconds, and 0 when there is no player. seekTo checks positions against this
     * value.
     */
    public int getDuration() {
        if (player == null) return 0;
        return player.getDurationSeconds();
    }

    public int getProgress() {
        if (player == null) return 0;
        return player.getCurrentPositionSeconds();
    }

    public SongModel getCurrentSong() {
        return songQueue == null ? null : songQueue.getSong(currentIndex);
    }

    public int getSongCount() {
        return songQueue == null ? 0 : songQueue.size();
    }

    public void seekTo(int second) {
        if (!isReady()) {
            sendStatusEvent(201);
            return;
        }
        // Accepts 0 through the duration inclusive. Example: for a 180 s song, 180 is allowed and
        // 181 reports 202.
        if (second < 0 || second > getDuration()) {
            sendStatusEvent(202);
            return;
        }
        player.seekTo(second);
    }

    public void resume() {
        if (!isReady()) {
            sendStatusEvent(201);
            return;
        }
        // A player that still holds loaded audio continues in place. Otherwise the current song
        // reloads through playIndex, which reports 202 when currentIndex is -1.
        if (player.isWorking()) {
            showNotification(getCurrentSong());
            player.play();
        } else {
            playIndex(currentIndex);
        }
    }

    public void togglePlayPause() {
        if (!isReady()) {
            sendStatusEvent(201);
            return;
        }
        // play() pauses, so this switches between pause and resume.
        if (player.isPlaying()) {
            play();
        } else {
            resume();
        }
    }

    public final void abandonAudioFocus() {
        // Without an AudioManager, focus was never requested, so there is nothing to give back.
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT < 26) {
            if (audioFocusListener != null) {
                // for API < 26. Basically use @Deprecated method
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } else {
            if (audioFocusRequest != null) {
                // for API >= 26
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        }
        // Both fields are cleared even when no abandon call was made, so requestAudioFocus will
        // ask again next time.
        audioFocusRequest = null;
        audioFocusListener = null;
    }

    public void adjustIndexAfterInsert(int insertIndex, int count) {
        // Only inserts at or before the current song shift it. Example: current 2 with 3 songs
        // inserted at 1 gives 5, while an insert at 3 leaves 2. With currentIndex -1, every insert
        // index of 0 or more returns early, so the index stays -1.
        if (insertIndex < 0 || insertIndex > currentIndex) return;
        currentIndex += count;
    }

    public final List<SongModel> excludeSongs(List<SongModel> pendingInfo, List<Integer> excludeIndexes) {
        List<SongModel> newInfo = new ArrayList<>();
        // Keeps the original order. Out-of-range indexes never match, and duplicates have no extra
        // effect.
        for (int i = 0; i < pendingInfo.size(); i++) {
            if (excludeIndexes.contains(i)) {
                continue;
            }
            newInfo.add(pendingInfo.get(i));
        }
        return newInfo;
    }

    /**
     * 以旧数据源与新数据源作为比对来定位需要更新的索引
     *
     * @param oldInfo    移除操作前，数据源
     * @param current    即将移除的{@code index}
     * @param pendingRef 期待更新的数据
     */
    public final void updateIndexAfterRemoval(List<SongModel> oldInfo, int current, List<SongModel> pendingRef) {
        if (oldInfo == null || pendingRef == null) {
            return;
        }
        int newIndex = -1;
        // Scans from the removed position to the end of the old list and takes the first song
        // still present. Example: A B C D at index 1 with [1,2] removed finds D at new index 1.
        for (; current < oldInfo.size(); current++) {
            SongModel ref = oldInfo.get(current);
            int search = pendingRef.indexOf(ref);
            if (search != -1) {
                newIndex = search;
                break;
            }
        }
        // 往右找完了，都找不到，只能归零了
        if (newIndex == -1) {
            newIndex = 0;
        }
        currentIndex = newIndex;
    }

    /**
     * 移除数据后，需要把索引移动到新的位置.
     *
     * @param oldInfo    移除前的数据源
     * @param old        旧索引
     * @param pendingRef 对照数据源
     */
    public final void resetIndex(List<SongModel> oldInfo, int old, List<SongModel> pendingRef) {
        if (old < 0) return;
        // Only reached when the current song survives, so indexOf finds it in pendingRef.
        SongModel ref = oldInfo.get(old);
        currentIndex = pendingRef.indexOf(ref);
    }

    public boolean insertSongs(int insertIndex, List<SongModel> tracks) {
        if (!isReady()) {
            sendStatusEvent(201);
            return false;
        }
        // The index shifts only when the queue reports success. tracks.size() is read only in that
        // case.
        boolean result = songQueue != null && songQueue.addSongs(insertIndex, tracks);
        if (result) {
            adjustIndexAfterInsert(insertIndex, tracks.size());
        }
        return result;
    }

    public void release() {
        // Notification and focus are cleared first, so they go even when release stops early with
        // 201 because the queue is empty or the player is null.
        closeNotification();
        abandonAudioFocus();
        if (!isReady()) {
            sendStatusEvent(201);
            return;
        }
        // An already closed player leaves all state untouched, and no 199 is sent.
        if (AudioStatus.CLOSE.equals(player.getStatus())) return;
        currentIndex = -1;
        businessCode = "";
        player.release();
        // With the player null, isReady is false, so later controls report 201 until startPlaylist
        // creates a new player.
        player = null;
        songQueue.clear();
        playType = SongPlayType.ORDER;
        sendStatusEvent(199);
        // The countdown is cancelled last. The CountDownView itself is kept and reused by the next
        // startCountDown.
        if (countDownView != null) {
            countDownView.cancel();
        }
    }

    public JSONObject buildProgressJson() {
        JSONObject json = new JSONObject();
        // A missing player counts as ERROR, so progress is -1 with no player and also with a
        // closed or failed one.
        AudioStatus status = player == null ? AudioStatus.ERROR : player.getStatus();
        try {
            if (AudioStatus.CLOSE.equals(status) || AudioStatus.ERROR.equals(status)) {
                json.put("progress", -1);
            } else {
                json.put("progress", getProgress());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject buildPlayerInfoJson() {
        JSONObject json = new JSONObject();
        PlayInfoModel playerInfo = new PlayInfoModel();
        playerInfo.setIndex(currentIndex);
        playerInfo.setCycleMode(playType.playType);
        // Duration and progress carry real values only when the player is neither ERROR, CLOSE nor
        // READY. Every other case, including no player or an empty queue, gives -1 for both.
        if (isReady()) {
            AudioStatus status = player.getStatus();
            if (AudioStatus.ERROR.equals(status)) {
                playerInfo.setProgress(-1);
                playerInfo.setDuration(-1);
                playerInfo.setStatus(SyncAudioStatus.ERROR.status);
            } else if (AudioStatus.CLOSE.equals(status)) {
                playerInfo.setProgress(-1);
                playerInfo.setDuration(-1);
                playerInfo.setStatus(SyncAudioStatus.CLOSE.status);
            } else if (AudioStatus.READY.equals(status)) {
                playerInfo.setProgress(-1);
                playerInfo.setDuration(-1);
                playerInfo.setStatus(SyncAudioStatus.READY.status);
            } else {
                playerInfo.setDuration(getDuration());
                playerInfo.setProgress(getProgress());
                playerInfo.setStatus((isPlaying() ? SyncAudioStatus.PLAY : SyncAudioStatus.PAUSE).status);
            }
        } else {
            playerInfo.setProgress(-1);
            playerInfo.setDuration(-1);
            playerInfo.setStatus(SyncAudioStatus.CLOSE.status);
        }
        try {
            // timeoff is -1 unless a countdown is running, in which case it holds CountDownView's
            // remaining time.
            json.put("timeoff", (countDownView == null || !countDownView.isRunning()) ? -1L : countDownView.getRemainingTime());
            json.put("businessCode", businessCode);
            json.put("playerInfo", new JSONObject(JsonUtil.getGson().toJson(playerInfo)));
            // The song list is serialized to JSON and then URL-encoded as a single string, so the
            // receiver must decode it before parsing.
            json.put("songsList", URLEncoder.encode(new JSONArray(JsonUtil.getGson().toJson(songQueue.getSongs())).toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
