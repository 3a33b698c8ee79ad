/*
 * Manages a stack of preloaded video players inside one container and a separate audio player, and
 * drives them from an external class protocol delivered through IClassCallback. Each video is
 * keyed by its URL, which is used both as the view tag and as the play tag; preloadMedias and
 * prepareMedia create or seek players and pause them at once, and playMedia makes one player
 * current while hiding and pausing the rest. State events from the current video player and from
 * the audio player pass through MyOnStateListener, which turns them into status codes for the
 * callback. While the video reports state 2, a java.util.Timer posts progress updates through the
 * main-thread Handler. Tags queued by cancelPreloadMedias are only released on the next
 * prepareMedia call, which always keeps the current and the newly prepared player.
 */
package cn.com.cyvonex.h5media.protocol.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.cyvonex.h5media.player.EmptyPlayer;
import cn.com.cyvonex.h5media.protocol.BaseControlImpl;
import cn.com.cyvonex.h5media.protocol.IClassCallback;
import cn.com.cyvonex.media.R;
import cn.com.cyvonex.media.callback.BufferingUpdateListener;
import cn.com.cyvonex.media.callback.CommonVideoCallBack;
import cn.com.cyvonex.media.callback.OnStateListener;
import cn.com.cyvonex.media.callback.PreparedListener;
import cn.com.cyvonex.media.callback.RenderViewListener;
import cn.com.cyvonex.media.callback.WifiDialogListener;
import cn.com.cyvonex.media.manager.CustomManager;
import cn.com.cyvonex.widget.utils.VLog;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every video player is a child of mMultiParent, and most protocol calls act only on
 * mCurrentMultiPlayer. That field is set only by setVideoListener, so until playMedia runs, play,
 * pause and seek do nothing.
 */
public class MultiVideoControl extends BaseControlImpl {
    private final View mBlackView;
    private final RelativeLayout mMultiParent;
    private final Handler mHandler;
    private final EmptyPlayer mAudioPlayer;
    private final Context mContext;
    private IClassCallback mClassCallback;
    private CommonVideoCallBack mVideoAllCallBack;
    //当前选中的视频播放器
    private EmptyPlayer mCurrentMultiPlayer;//当前的播放器
    /**
     * This one listener instance is shared by every video player that becomes current, and it
     * always reports against mCurrentMultiPlayer.
     */
    private MyOnStateListener mVideoStateListener; //视频的状态的监听器，
    private WifiDialogListener mWifiListener;
    private RenderViewListener mRenderListener;
    //播放进度的Timer
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Keyed by tag. prepareMedia writes entries, playMedia reads them in place of its own seek
     * argument, and only reset clears them.
     */
    private Map<String, Long> mVideoSeeks = new HashMap<>();//记下预加载的时候，seek的时间
    //播放的倍率
    private float mRate = 1.0f;
    //是否是第一次播放了
    private boolean mIsFirstPlayMedia = true;
    //需要取消的视频列表
    private List<String> cancelUrls = new ArrayList<>();
    /**
     * Set only by the prepare-only branch of audioSetUrl, and read by audioPlay.
     */
    private String mAudioUrl;

    /**
     * Any children already in viewParent are removed before the layout is inflated, so the
     * container must be owned by this control alone.
     */
    public MultiVideoControl(Context context, ViewGroup viewParent, IClassCallback callback) {
        viewParent.removeAllViews();
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_multi_player, viewParent, true);

        mBlackView = viewParent.findViewById(R.id.multi_black_view);
        mAudioPlayer = viewParent.findViewById(R.id.empty_player_audio);
        mMultiParent = viewParent.findViewById(R.id.multi_player_parent);

        mAudioPlayer.setTag("audio");
        mAudioPlayer.setPlayPosition(1);
        mAudioPlayer.isClearScreenOn(false);
        mAudioPlayer.setShowErrorDialog(false);
        mAudioPlayer.setIgnoreWifiDialog(true);

        // Bound to the constructing thread's Looper. The timer task posts here so player and
        // callback calls run on that thread, which means construction must happen on a thread that
        // has a Looper, normally the main thread.
        mHandler = new Handler(Looper.myLooper());

        // This also builds every listener, so the object is fully wired only after the constructor
        // returns.
        setClassCallBack(callback);
    }

    private void setClassCallBack(IClassCallback callback) {
        mClassCallback = callback;

        // The callback receives this control before initVideo and initAudio run. Any call made
        // back into it during canControl would see the video listeners still null.
        mClassCallback.canControl(this);

        initVideo();
        initAudio();
    }

    private void initAudio() {
        // Its own instance with TYPE_AUDIO, so audio state changes go to updateAudioStatus and
        // never touch the video timer.
        MyOnStateListener audioStateListener = new MyOnStateListener(MyOnStateListener.TYPE_AUDIO);
        CommonVideoCallBack callBack = new CommonVideoCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                if (mClassCallback != null) {
                    mClassCallback.updateAudioStatus(1);
                }
            }
        };
        // The audio player keeps these listeners for its whole life, unlike video players, whose
        // listeners move with playMedia.
        mAudioPlayer.setVideoAllCallBack(callBack);
        mAudioPlayer.setStatusListener(audioStateListener);
        mAudioPlayer.setPlayTag("single_audio");
        mAudioPlayer.setPlayPosition(1);

        // The audio player never shows the network-warning dialog or the error dialog.
        no4GAndNoErrorListener(mAudioPlayer);
    }

    private void initVideo() {
        //视频的监听器，所有视频共用一个监听器
        mVideoStateListener = new MyOnStateListener(MyOnStateListener.TYPE_VIDEO);

        // The URL comes from mCurrentMultiPlayer at the moment the callback fires, not from the
        // argument. Only the current player carries this callback, because setVideoListener
        // attaches it and clearListener removes it.
        mVideoAllCallBack = new CommonVideoCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                if (mClassCallback != null) {
                    mClassCallback.updateMediaStatus(1, mCurrentMultiPlayer.getUrl());
                }
            }
        };

        //设置信号监听器
        mWifiListener = new WifiDialogListener() {
            // The dialog goes up to the class callback so that the host shows it and hears when it
            // is dismissed.
            @Override
            public void dismissDialog(boolean byUser) {
                mClassCallback.dismissWifiDialog(byUser);
            }

            @Override
            public void showDialog(Dialog dialog) {
                mClassCallback.showWifiDialog(dialog);
            }
        };

        // Forwards the size of the rendered video so the host can lay out around it.
        mRenderListener = (videoWidth, videoHeight) -> {
            if (mClassCallback != null) {
                mClassCallback.videoInfo(videoWidth, videoHeight);
            }
        };
    }

    /**
     * Acts only in state 5, the state onVideoPause leaves behind. With a positive position the
     * paused stream is resumed through clickStartIcon; at position 0 it restarts through
     * startPlayLogic, but only if a URL is set. In any other state the call is ignored.
     */
    @Override
    public void play() {
        VLog.d("EmptyPlayer", "执行 play 协议 tag:" + (getVideoPlayer() != null ? getVideoPlayer().getTag() : null));
        if (getVideoPlayer() != null && getVideoPlayer().getCurrentState() == 5) {
            long currentPosition = getVideoPlayer().getGSYVideoManager().getCurrentPosition();
            VLog.d("EmptyPlayer", "play : currentPosition：" + currentPosition);
            if (currentPosition > 0) {
                //当前播放的时间大于0
                getVideoPlayer().clickStartIcon();
            } else if (!TextUtils.isEmpty(getVideoPlayer().getUrl())) {
                getVideoPlayer().startPlayLogic();
            }
        }
    }

    @Override
    public void pause() {
        VLog.d("EmptyPlayer", "执行 pause 协议");
        // Does nothing before the first playMedia, because there is no current player yet.
        if (getVideoPlayer() != null) {
            getVideoPlayer().onVideoPause();
        }
    }

    /**
     * The float time is truncated by the long cast, so 1500.9 becomes 1500.
     */
    @Override
    public void seek(float currentTime) {
        EmptyPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer == null) {
            VLog.d("EmptyPlayer", "执行 seek 协议 tag: videoPlayer null");
            return;
        }
        VLog.d("EmptyPlayer", "执行 seek 协议 tag:" + videoPlayer.getTag());
        // In states 0 and 1 the stream has not started, so the position is stored and applied when
        // it does.
        if (videoPlayer.getCurrentState() == 0 || videoPlayer.getCurrentState() == 1) {
            videoPlayer.setSeekOnStart((long) currentTime); //播放时启动seek
        } else {
            if (currentTime == 0) {
                videoPlayer.startPlayLogic(); //防止seek(0)不好使
                VLog.d("EmptyPlayer", "多视频seek到0,为了防止seek错误，直接startPlayLogic开始播放");
            } else {
                videoPlayer.seekTo((long) currentTime);
            }
        }
    }

    /**
     * Every preloaded player is released only when a current player exists, while the recorded
     * seeks are always dropped.
     */
    @Override
    public void reset() {
        if (getVideoPlayer() != null) {
            releaseMultiVideo();
        }
        mVideoSeeks.clear();
    }

    /**
     * The rate is stored and the timer restarted first, so the progress interval follows it. Rate
     * 0 pauses, and a positive rate resumes a player in state 5 and sets its speed. A negative
     * rate only changes the stored value and the timer interval.
     */
    @Override
    public void rate(float rate) {
        VLog.d("EmptyPlayer", "执行 rate 协议 tag:" + (getVideoPlayer() != null ? getVideoPlayer().getTag() : null));
        this.mRate = rate;
        resetTimerTask();
        if (getVideoPlayer() != null) {
            if (rate == 0) {
                pause();
            } else if (rate > 0) {
                if (getVideoPlayer().getCurrentState() == 5) {
                    play();
                }
                getVideoPlayer().setSpeedPlaying(rate, false);
            }
        }
    }

    /**
     * Seek time 0 is passed down, so already-loaded players with these tags are sought back to 0.
     * New players start from the beginning, since the seek is applied only to single-tag requests.
     */
    @Override
    public void preloadMedias(String[] tags) {
        VLog.d("EmptyPlayer", "执行 preloadMedias 协议");

        preloadMedias(tags, false, 0);
    }

    /**
     * The order matters. The seek is recorded for playMedia, the player is created or sought,
     * readiness is reported, and only then is the cancel queue pruned, so the player just prepared
     * is kept.
     */
    @Override
    public void prepareMedia(String tag, long seekTime) {
        VLog.d("EmptyPlayer", "执行 prepareMedia 协议");
        VLog.e("EmptyPlayer", "prepareMedia:" + tag + "  time:" + seekTime);
        mVideoSeeks.put(tag, seekTime);
        preloadMedias(new String[]{tag}, false, seekTime);

        startBufferListener(tag, seekTime);

        cancelPreloadMedias(tag);
    }

    /**
     * 开始为当前播放器添加准备完成的监听
     *
     * @param tag
     * @param seekTime
     */
    private void startBufferListener(String tag, long seekTime) {
        // Nothing is reported when no player has this tag, so the host gets no mediaReady for that
        // request.
        EmptyPlayer preparePlayer = mMultiParent.findViewWithTag(tag);
        if (preparePlayer == null) {
            return;
        }
        //还没有准备完成的，等准备完成后再通知
        if (preparePlayer.getCurrentState() == 0 || preparePlayer.getCurrentState() == 1) {
            VLog.e("EmptyPlayer", "addPreparedListener yes");

            // A one-shot listener: it reports once and then removes itself, so a later prepare of
            // the same player does not report twice.
            preparePlayer.addPreparedListener(new PreparedListener() {
                @Override
                public void onPrepared() {
                    //一预加载就释放
                    VLog.e("EmptyPlayer", "addPreparedListener over");
                    mClassCallback.mediaReady(preparePlayer.getUrl());

                    preparePlayer.removePreparedListener(this);
                }
            });
        } else {
            VLog.e("EmptyPlayer", "addPreparedListener no");
            // The player is already past states 0 and 1, so readiness is reported at once.
            mClassCallback.mediaReady(preparePlayer.getUrl());
        }
    }

    /**
     * Shows the player for the tag and makes it current, and hides and pauses every other child.
     * If no player exists yet, one is preloaded with play set to true, so the current-player
     * listeners are attached before it loads, and the method then calls itself to take the normal
     * path.
     */
    @Override
    public void playMedia(String tag, long seekTime) {
        VLog.d("EmptyPlayer", "执行 playMedia 协议");
        // The black cover is hidden as soon as any media is played.
        mBlackView.setVisibility(View.INVISIBLE);

        int childCount = mMultiParent.getChildCount();
        EmptyPlayer preview = (EmptyPlayer) mMultiParent.findViewWithTag(tag);
        if (preview == null) {
            VLog.e("EmptyPlayer", "playMedia:没有找到缓存的播放器，先执行preload方式");
            preloadMedias(new String[]{tag}, true, seekTime);
            playMedia(tag, seekTime);
        } else {
            for (int i = 0; i < childCount; i++) {
                EmptyPlayer videoPlayer = (EmptyPlayer) mMultiParent.getChildAt(i);
                if (videoPlayer == preview) { //当前选中的
                    VLog.e("EmptyPlayer", "playmedia time:" + seekTime);
                    // A seek recorded by prepareMedia overrides the argument. The entry stays in
                    // place, so replaying the same tag reuses it until reset runs.
                    seekTime = mVideoSeeks.get(tag) != null ? mVideoSeeks.get(tag) : seekTime;
                    VLog.e("EmptyPlayer", "playMedia:当前选中播放的buffer:" + videoPlayer.getBuffterPoint() + "seek:" + seekTime + "  url:" + videoPlayer.getTag());

                    setVideoListener(videoPlayer);

                    // Only the current player may show the network dialog; background players stay
                    // silent.
                    yes4GAndNoErrorListener(videoPlayer);

                    videoPlayer.setVisibility(View.VISIBLE);

                    //播放时处理seek
                    if (videoPlayer.getCurrentState() == 5) {
                        // State 5 means the player was preloaded and paused, so it is sought and
                        // resumed in place.
                        videoPlayer.seekTo(seekTime);
                        if (seekTime > 0) {
                            // On the first playMedia a buffering event after the seek is reported
                            // normally. On later calls the flag makes MyOnStateListener swallow
                            // the next state-3 event, so the host does not see a loading status
                            // for the seek.
                            if (mIsFirstPlayMedia) { //第一次播放跳过
                                VLog.e("EmptyPlayer", "setPostLoadingDelayOnce 第一次播放，跳过:" + seekTime);
                            } else {
                                VLog.e("EmptyPlayer", "setPostLoadingDelayOnce 两次以上播放，执行:" + seekTime);
                                videoPlayer.setPostLoadingDelayOnce(true);
                            }
                        }
                        videoPlayer.clickStartIcon();
                        VLog.e("EmptyPlayer", "playMedia:clickStartIcon");
                    } else if (videoPlayer.getCurrentState() == 1) {

                        // In state 1 the stream is still loading, so the seek is stored for its
                        // start and loading resumes.
                        videoPlayer.setSeekOnStart(seekTime);
                        videoPlayer.onVideoResume();

                        VLog.e("EmptyPlayer", "playMedia:onVideoResume");
                    } else if (videoPlayer.getCurrentState() != 2) {
                        videoPlayer.setSeekOnStart(seekTime);
                        videoPlayer.startPlayLogic();

                        VLog.e("EmptyPlayer", "playMedia:startPlayLogic");
                    }

                    // 初始化数据
                    if (videoPlayer.isPrepared() && videoPlayer.getRenderView() != null) {
                        // When the player is already prepared, onRenderView may not fire again, so
                        // the current view size is reported here.
                        View renderView = videoPlayer.getRenderView();
                        if (mClassCallback != null) {
                            mClassCallback.videoInfo(renderView.getWidth(), renderView.getHeight());
                        }
                    }
                } else { //已经预加载过的

                    VLog.e("EmptyPlayer", "playMedia:其他的buffer:" + videoPlayer.getBuffterPoint() + "  url:" + videoPlayer.getTag());
                    // Listeners are removed before the pause, so the pause event of a background
                    // player never reaches the shared listener.
                    clearListener(videoPlayer);
                    videoPlayer.setVisibility(View.INVISIBLE);
                    no4GAndNoErrorListener(videoPlayer);

                    //暂停其他的视频
                    videoPlayer.onVideoPause();
                }
            }
        }
        // Cleared after any playMedia, including the recursive path, so only the very first call
        // skips the loading delay.
        mIsFirstPlayMedia = false;
    }

    @Override
    public void cancelPreloadMedias(String[] tags) {
        VLog.d("EmptyPlayer", "执行 cancelPreloadMedias 协议");
        // A null or empty array is ignored.
        if (tags == null || tags.length == 0) {
            return;
        }
        for (String tag : tags) {
            VLog.e("EmptyPlayer", "新增cancelPreloadMedias:" + tag);
            // Tags are only queued here, without duplicates. Players are released later, inside
            // prepareMedia.
            if (!cancelUrls.contains(tag)) {
                cancelUrls.add(tag);
            }
        }
        printCache();
    }

    /**
     * 取消单个视频
     *
     * @param url
     */
    private void cancelPreloadMedias(String url) {
        // The player being prepared is looked up once, so it can be spared along with the current
        // player.
        EmptyPlayer preparePalyer = mMultiParent.findViewWithTag(url);
        String currentMp4 = null;
        String prepareMp4 = null;
        //保留正在播放和要播放的视频
        for (String cancelUrl : cancelUrls) {
            // Queued tags that have no player, because they were never loaded or were already
            // removed, are skipped and then dropped by the clear below.
            EmptyPlayer videoPlayer = mMultiParent.findViewWithTag(cancelUrl);
            if (videoPlayer != null) {
                if (mCurrentMultiPlayer == videoPlayer) {
                    //如果等于当前播放的，不执行操作
                    VLog.e("EmptyPlayer", "cancelmeida: no 当前视频" + cancelUrl);
                    currentMp4 = cancelUrl;
                    continue;
                }
                if (preparePalyer == videoPlayer) {
                    //如果等于准备播放的，不执行操作
                    VLog.e("EmptyPlayer", "cancelmeida: no 准备播放的视频" + cancelUrl);
                    prepareMp4 = cancelUrl;
                    continue;
                }
                VLog.e("EmptyPlayer", "cancelmeida:" + cancelUrl);
                //释放并移除播放器
                videoPlayer.releaseVideos();
                // The native resources are released before the view is removed, so the removed
                // player holds nothing.
                mMultiParent.removeView(videoPlayer);
            }
        }
        // Only the survivors go back into the queue. For example, with the queue holding A, B and
        // C, where A is current and C is being prepared, B is released and the queue becomes A, C.
        // Both stay queued, so they are released once they are no longer current or being
        // prepared.
        cancelUrls.clear(); //清空需要取消的items
        if (currentMp4 != null) {
            //加入正在播放的视频
            cancelUrls.add(currentMp4);
        }
        if (prepareMp4 != null) {
            //加入准备播放的视频
            cancelUrls.add(prepareMp4);
        }
        printCache();
    }

    @Override
    public void cancel() {
        // Releases and removes only the current player. mCurrentMultiPlayer still points at it
        // afterwards.
        VLog.d("EmptyPlayer", "执行 cancel 协议 tag:" + (getVideoPlayer() != null ? getVideoPlayer().getTag() : null));
        if (getVideoPlayer() != null) {
            getVideoPlayer().releaseVideos();
            if (mCurrentMultiPlayer != null) {
                mMultiParent.removeView(mCurrentMultiPlayer);
            }
        }
    }

    @Override
    public void audioPlay() {
        VLog.d("EmptyPlayer", "执行 audioPlay 协议");
        // Nothing happens unless audioSetUrl last ran in prepare-only mode, since the autoplay
        // branch does not record a URL.
        if (!TextUtils.isEmpty(mAudioUrl) && mAudioPlayer != null) {
            mAudioPlayer.setStartAfterPrepared(true);
            mAudioPlayer.startPlay(mAudioUrl);
        }
    }

    @Override
    public void audioSetUrl(String tag, boolean autoPlay) {
        VLog.d("EmptyPlayer", "执行 audioSetUrl 协议 tag:" + tag);
        // With autoplay the URL starts at once and is not stored, so a later audioPlay replays the
        // previously prepared URL, if there is one.
        if (autoPlay && mAudioPlayer != null) {
            mAudioPlayer.setStartAfterPrepared(true);
            mAudioPlayer.startPlay(tag);
        } else {
            if (mAudioPlayer != null) {
                // Prepare-only mode: the stream loads without starting, and audioPlay later starts
                // it through the stored URL.
                mAudioPlayer.setUp(tag, true, "");
                //只准备，不自动播放
                mAudioPlayer.setStartAfterPrepared(false);
                mAudioPlayer.startPrepare();
                mAudioUrl = tag;
            }
        }
    }

    @Override
    public void audioCancel() {
        VLog.d("EmptyPlayer", "执行 audioCancel 协议");
        // The audio player stays attached to the layout and can be set up again.
        if (mAudioPlayer != null) {
            mAudioPlayer.releaseVideos();
        }
    }

    private void releaseMultiVideo() {
        if (mMultiParent != null) {
            // Every child is released first and all views are removed after the loop, so child
            // indices stay valid during iteration.
            for (int i = 0; i < mMultiParent.getChildCount(); i++) {
                EmptyPlayer videoPlayer = (EmptyPlayer) mMultiParent.getChildAt(i);
                videoPlayer.releaseVideos();
            }
            mMultiParent.removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        // Full teardown: audio, all video players, the progress timer, and the shared static
        // manager map.
        if (mAudioPlayer != null) {
            mAudioPlayer.releaseVideos();
        }

        releaseMultiVideo();

        cancelTimer();

        // CustomManager.sMap is static and shared. Clearing it affects every user of that map in
        // the process, and printCache lists its keys.
        CustomManager.sMap.clear();
    }

    /**
     * Created lazily, because cancelTimer nulls the field; a cancelled java.util.Timer cannot
     * schedule again.
     */
    private Timer getTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        return mTimer;
    }

    /**
     * Any running task is cancelled first, so only one progress task is ever scheduled. Each tick
     * hops to the Handler's thread and reports position and duration only while the current player
     * is in state 2.
     */
    private void resetTimerTask() {
        cancelTask(mTimerTask);
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(() -> {
                    if (getVideoPlayer() != null && getVideoPlayer().getCurrentState() == 2) {
                        GSYVideoViewBridge gsyVideoManager = getVideoPlayer().getGSYVideoManager();

                        mClassCallback.updateMediaTime(gsyVideoManager.getCurrentPosition(),
                                gsyVideoManager.getDuration(), mCurrentMultiPlayer.getUrl());
                        VLog.e("EmptyPlayer", "gsyVideoManager.getCurrentPosition():" + gsyVideoManager.getCurrentPosition() + "  getUrl:" + mCurrentMultiPlayer.getUrl());
                    }
                });
            }
        };
        // The interval is 250 ms divided by the rate: rate 2 gives 125 ms and rate 0.5 gives 500
        // ms. Zero or negative rates keep 250 ms.
        int rate = 250;
        if (mRate > 0) {
            rate = (int) (250 / mRate);
        }
        // Runs immediately and then at a fixed interval on the timer's own thread.
        getTimer().schedule(mTimerTask, 0, rate); //间隔时间根据速率调整
    }

    private void cancelTimer() {
        // The task is cancelled before the timer, and the field is nulled so getTimer builds a
        // fresh timer next time.
        cancelTask(mTimerTask);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 取消timer任务
     */
    private void cancelTask(TimerTask task) {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * There is no fallback: this returns null until playMedia or a playing preload picks a player.
     */
    private EmptyPlayer getVideoPlayer() {
        return mCurrentMultiPlayer;
    }

    /**
     * Translates raw player state codes into the status codes the class callback understands. The
     * type picks video or audio reporting: video statuses always carry mCurrentMultiPlayer's URL
     * and also start or stop the progress timer. States 1 and 3 both map to status 2.
     */
    public class MyOnStateListener implements OnStateListener {

        public static final int TYPE_VIDEO = 0;
        public static final int TYPE_AUDIO = 1;

        /**
         * Fixed at construction: TYPE_VIDEO for the shared video listener, TYPE_AUDIO for the
         * audio player.
         */
        private final int type;

        public MyOnStateListener(int type) {
            this.type = type;
        }

        @Override
        public void setState(int state) {
            VLog.i("EmptyPlayer", "state:" + state + " type:" + type + "  tag:" + (getVideoPlayer() != null ? getVideoPlayer().getTag() : null));
            //播放器状态转换为上报给上层的状态
            switch (state) {
                // State 1 becomes status 2 for both media types.
                case 1:
                    int mediaType = type;
                    if (mediaType == TYPE_VIDEO) {
                        mClassCallback.updateMediaStatus(2, mCurrentMultiPlayer.getUrl());
                    } else if (mediaType == TYPE_AUDIO) {
                        mClassCallback.updateAudioStatus(2);
                    }
                    break;
                case 2:
                    if (type == TYPE_VIDEO) {
                        // The stored rate is applied again whenever the player reaches state 2, so
                        // a restart or a new current player keeps the chosen speed. The progress
                        // timer is then restarted.
                        getVideoPlayer().setSpeedPlaying(mRate, false);
                        mClassCallback.updateMediaStatus(3, mCurrentMultiPlayer.getUrl());
                        resetTimerTask();
                    } else {
                        mClassCallback.updateAudioStatus(3);
                    }

                    break;
                case 6:
                    if (type == TYPE_VIDEO) {
                        // A final tick reports position equal to duration, so the host sees the
                        // end exactly. For example, a duration of 60000 is sent as 60000 of 60000
                        // before status 5, and then the timer stops.
                        long duration = getVideoPlayer().getGSYVideoManager().getDuration();
                        VLog.e("EmptyPlayer", "CURRENT_STATE_AUTO_COMPLETE  duration:" + duration);
                        mClassCallback.updateMediaTime(duration, duration, getVideoPlayer().getUrl());
                        mClassCallback.updateMediaStatus(5, mCurrentMultiPlayer.getUrl());
                        cancelTask(mTimerTask);
                    } else {
                        mClassCallback.updateAudioStatus(5);
                    }
                    break;
                case 5:
                    if (type == TYPE_VIDEO) {
                        // State 5 becomes status 4.
                        mClassCallback.updateMediaStatus(4, mCurrentMultiPlayer.getUrl());
                    } else {
                        mClassCallback.updateAudioStatus(4);
                    }
                    break;
                case 0:
                    if (type == TYPE_VIDEO) {
                        // State 0 only stops the progress timer and reports nothing.
                        cancelTask(mTimerTask);
                    }
                    break;
                case 3: //发出缓存中的逻辑
                    if (type == TYPE_VIDEO) {
                        // The flag set by playMedia after a repeat seek suppresses exactly one
                        // buffering report and is cleared here, so the next buffering event is
                        // reported again.
                        if (getVideoPlayer().isDelayLoadingStatus()) {
                            getVideoPlayer().setPostLoadingDelayOnce(false); //停止本次的流程
                            VLog.e("EmptyPlayer", "setPostLoadingDelayOnce 忽略本次发送的seek缓存事件");
                        } else {
                            mClassCallback.updateMediaStatus(2, mCurrentMultiPlayer.getUrl());
                        }
                    } else {
                        mClassCallback.updateAudioStatus(2);
                    }

                    break;
                case 7: //发出任何错误
                    if (type == TYPE_VIDEO) {
                        // On error the video reports status 6 and stops the progress timer.
                        mClassCallback.updateMediaStatus(6, mCurrentMultiPlayer.getUrl());
                        cancelTask(mTimerTask);
                    } else {
                        mClassCallback.updateAudioStatus(6);
                    }
                    break;
                default:
                    if (type == TYPE_VIDEO) {
                        // Any state not listed becomes status -1.
                        mClassCallback.updateMediaStatus(-1, mCurrentMultiPlayer.getUrl());
                    } else {
                        mClassCallback.updateAudioStatus(-1);
                    }
            }
        }

    }

    //不显示启动的信号弹窗和不显示错误弹窗的视频
    private void no4GAndNoErrorListener(EmptyPlayer preview) {
        // Used for the audio player, for new preload players and for players that lose focus in
        // playMedia, so none of them raises a network or error dialog in the background.
        preview.setShowErrorDialog(false);
        preview.setIgnoreWifiDialog(true);

        preview.setWifiDialogAllowPlay(false);
    }

    //显示启动的信号弹窗和不显示错误弹窗的视频
    private void yes4GAndNoErrorListener(EmptyPlayer preview) {
        // It differs from no4GAndNoErrorListener only in allowing the network dialog, and it is
        // applied to the player chosen in playMedia.
        preview.setShowErrorDialog(false);
        preview.setIgnoreWifiDialog(false);

        preview.setWifiDialogAllowPlay(false);
    }


    /**
     * Makes the player current and attaches the shared video listeners. After this, the status,
     * progress and prepared reports all name this player's URL.
     */
    private void setVideoListener(EmptyPlayer videoPlayer) {
        //找出播放的视频,设置监听
        mCurrentMultiPlayer = videoPlayer;
        //状态的监听
        videoPlayer.setStatusListener(mVideoStateListener);
        videoPlayer.setVideoAllCallBack(mVideoAllCallBack);
        videoPlayer.setRenderViewListener(mRenderListener);

        //设置信号监听器
        videoPlayer.setWifiDialogListener(mWifiListener);
    }

    /**
     * Each tag is handled alone. An existing player is only sought; otherwise a new player is
     * created, loaded, paused at once and added to the container.
     */
    private void preloadMedias(String[] tags, boolean play, long seekTime) {
        for (int i = 0; i < tags.length; i++) {
            GSYVideoView gsyVideoView = (EmptyPlayer) mMultiParent.findViewWithTag(tags[i]);
            if (gsyVideoView != null) {
                VLog.e("EmptyPlayer", "preloadMedias:已经preload过，仅做seek处理:" + i + tags[i]);
                int currentState = gsyVideoView.getCurrentState();
                // In states 0 and 1 the stream has not started yet, so the seek is stored instead
                // of applied.
                if (currentState == 0 || currentState == 1) {
                    // 在播放起始以前 seek的话，则直接设置 SeekOnStart
                    gsyVideoView.setSeekOnStart(seekTime);
                    VLog.e("EmptyPlayer", "preloadMedias setSeekOnStart:" + seekTime);
                } else {
                    gsyVideoView.seekTo(seekTime);
                    VLog.e("EmptyPlayer", "preloadMedias seekTo:" + seekTime);
                }

                continue;
            }

            VLog.e("EmptyPlayer", "preloadMedias:初始化一个播放器" + tags[i]);
            EmptyPlayer videoView = new EmptyPlayer(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(params);
            videoView.setVisibility(View.VISIBLE);
            // Keeping the last frame lets a hidden or paused player still show its picture when it
            // is made visible again.
            videoView.setKeepLastFrame(true);

            //设置属性
            no4GAndNoErrorListener(videoView);

            //增加tag之间的关系
            String key = tags[i];
            // The tag is how every later lookup finds this player; a second tag with the same URL
            // reuses the same player.
            videoView.setTag(key);

            videoView.setPlayTag(key);

            // Only the fallback path in playMedia passes true, so its player reports status from
            // the very start of loading.
            if (play) {
                //设置播放监听
                setVideoListener(videoView);
            }

            //最后设置URL
            videoView.setUp(tags[i], true, "");

            //如果预加载只有一个，则设置seek
            if (tags.length == 1) {
                // With several tags the seek is ignored for new players, so a batch preload always
                // starts from 0.
                videoView.setSeekOnStart(seekTime);
                VLog.e("EmptyPlayer", "new preloadMedias setSeekOnStart:" + seekTime);
            }
            // Loading is started and then paused, which leaves the player buffered and waiting for
            // playMedia.
            videoView.startPlayLogic();
            //开始加载后立即暂停，只做预加载
            videoView.onVideoPause();

            // Index 0 places the new player beneath the existing children, and visibility, not
            // order, decides which one is seen.
            mMultiParent.addView(videoView, 0);
        }
    }

    private void clearListener(EmptyPlayer videoPlayer) {
        // Detaching everything ensures a background player's events never reach listeners that
        // report under the current player's URL.
        videoPlayer.setStatusListener(null);
        videoPlayer.setVideoAllCallBack(null);
        videoPlayer.setRenderViewListener(null);
        videoPlayer.setWifiDialogListener(null);
    }

    /**
     * Reports readiness immediately if the buffered percent already exceeds size. Otherwise it
     * waits for buffering to end or for the percent to reach size, and then detaches its listener.
     * On error it sends mediaReady with null, which ends the host's loading state without naming a
     * URL, and the listener stays attached.
     */
    private void setBufferListener(EmptyPlayer preparePlayer, float size) {
        int bufferSize = preparePlayer.getBuffterPoint();
        VLog.e("EmptyPlayer", "setBufferListener bufferPoint:" + bufferSize);
        if (bufferSize > size) {
            VLog.e("EmptyPlayer", "media ready");
            mClassCallback.mediaReady(preparePlayer.getUrl());
        } else {
            BufferingUpdateListener bfListener = new BufferingUpdateListener() {
                @Override
                public void onBufferEnd() {
                    VLog.i("EmptyPlayer", "onBufferEnd");
                    if (mClassCallback != null) {
                        mClassCallback.mediaReady(preparePlayer.getUrl());
                        preparePlayer.setBufferingUpdateListener(null);
                    }
                }

                @Override
                public void onError() {
                    VLog.e("EmptyPlayer", "onError");
                    if (mClassCallback != null) {
                        //停掉加载状态
                        mClassCallback.mediaReady(null);
                    }
                }

                @Override
                public void onUpdate(int percent) {
                    VLog.e("EmptyPlayer", "onUpdate percent:" + percent);
                    if (mClassCallback != null && percent >= size) {
                        VLog.i("EmptyPlayer", "media ready");
                        //通知加载完成状态
                        mClassCallback.mediaReady(preparePlayer.getUrl());
                        //如果已经回调了，需要停止监听
                        preparePlayer.setBufferingUpdateListener(null);
                    }
                }
            };
            preparePlayer.setBufferingUpdateListener(bfListener);
        }
    }

    private float getLimitPercent(EmptyPlayer preparePlayer, long seek) {
        long duration = preparePlayer.getDuration();
        // This is the seek as a percent of duration, plus 5 points. For example, seek 30000
        // against duration 120000 gives 25 + 5 = 30, and seek 115000 gives 100.8, which is capped
        // to 99. Float division means duration 0 throws nothing: a positive seek gives infinity,
        // which is capped to 99, while seek 0 gives NaN, which passes the cap unchanged.
        float v = seek * 100f * 1.0f / duration; //当前百分比
        v = v + 5; //多加5的进度

        VLog.i("EmptyPlayer", "getLimitPercent:" + v + "   time:" + seek + "  duration:" + duration);
        if (v >= 99) {
            v = 99;
        }
        return v;
    }

    private void printCache() {
        // Diagnostics only: it logs the loaded players, the pending cancel queue and the keys in
        // the shared manager map.
        VLog.e("EmptyPlayer", "=============start start start 当前剩余缓存数:" + mMultiParent.getChildCount() + "  =============");
        for (int i = 0; i < mMultiParent.getChildCount(); i++) {
            VLog.e("EmptyPlayer", "缓存" + i + ":" + mMultiParent.getChildAt(i).getTag());
        }
        for (int i = 0; i < cancelUrls.size(); i++) {
            VLog.e("EmptyPlayer", "取消列表" + i + ":" + cancelUrls.get(i));
        }
        int i = 0;
        for (Map.Entry<?, ?> entry : CustomManager.sMap.entrySet()) {
            VLog.e("EmptyPlayer", "key:" + i++ + ":" + entry.getKey());
        }
        VLog.e("EmptyPlayer", "=============end end end当前剩余缓存数:" + mMultiParent.getChildCount() + "  =============");
    }
}
