/*
 * Video player view that adds a stall watchdog, an error dialog with retry, buffering and state
 * callbacks, a list of prepared listeners, and configurable cleanup on completion to the standard
 * player. Every state change goes through setStateAndUi. It records the error position, reports
 * the state, applies a one-shot resume request and then arms or clears the stall check. The
 * watchdog is a Timer that every 5 s posts checkError to mHandler, which compares when the playing
 * state was entered with the last surface update. Callers enable it with setPlayingStatusCheck;
 * destroyPlayer, releaseVideos and auto-completion stop it.
 */
package cn.com.cyvonex.media.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.com.cyvonex.media.R;
import cn.com.cyvonex.media.callback.BufferingUpdateListener;
import cn.com.cyvonex.media.callback.OnStateListener;
import cn.com.cyvonex.media.callback.PreparedListener;
import cn.com.cyvonex.media.callback.RenderViewListener;
import cn.com.cyvonex.media.constant.ScaleType;
import cn.com.cyvonex.media.utils.MediaSensorCustomUtils;
import cn.com.cyvonex.widget.bean.CommonDialogData;
import cn.com.cyvonex.widget.utils.CommonDialogUtils;
import cn.com.cyvonex.widget.utils.VLog;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BaseVKPlayer extends StandardGSYVideoPlayer {

    private boolean mIsCheckPlayingStatus; // 是否检测结束播放的异常状态
    private boolean mIsStartCheck; // 是否开始检测播放的异常状态
    /**
     * Defaults to true, so changeUiToError shows the retry dialog unless a caller turns it off.
     */
    private boolean mShowErrorDialog = true;
    /**
     * False by default, so completion removes the texture view and the last frame disappears.
     */
    private boolean mIsKeepLastFrame;
    /**
     * True by default, so completion clears the keep-screen-on window flag.
     */
    private boolean mIsClearScreenOn = true;

    /**
     * Created lazily by startCheck, then cancelled and set to null by destroyPlayingCheck; a fresh
     * task is made on every start.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * One-shot: setStateAndUi reads it once and always resets it to false, whatever the new state
     * is.
     */
    private boolean mIsResumeOnPause; // 下一次状态的时候，继续播放
    private PlayingListener mPlayingListener;

    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the view;
     * checkError runs there rather than on the Timer thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Bound to the main looper; addPreparedListener uses it to defer adding to the list.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private CommonDialogUtils mErrorDialog;

    /**
     * Changed only through posted runnables and iterated in onPrepared.
     */
    private List<PreparedListener> mPreparedListeners = new ArrayList<>();

    /**
     * -1 means "not in the playing state"; checkError then never reports a stall.
     */
    private long mPlayingStatusTime = -1; // 播放状态
    /**
     * While still -1, current minus -1 exceeds 5000, so a surface that has never updated counts as
     * not updating.
     */
    private long mSurfaceUpdateTime = -1; // 视频刷新时间

    /**
     * Captured when the state becomes 7; the retry button seeks back to it.
     */
    private int mCurrentPositionWhenPlaying; //当前播放到第几ms

    private BufferingUpdateListener mBufferListener;
    private OnStateListener mOnStateListener;

    public static final int DEFAULT_PLAYER_STATUS = -1;

    @Override
    public void init(Context context) {
        super.init(context);
    }

    /**
     * 销毁播放器
     */
    public void destroyPlayer() {
        // Only stops the watchdog; releasing the player itself is left to releaseVideos in the
        // superclass.
        destroyPlayingCheck();
    }

    /**
     * 停止检测播放状态
     */
    private void destroyPlayingCheck() {
        // The Timer is also set to null because a cancelled Timer cannot schedule again, so
        // startCheck must build a new one. Clearing mIsStartCheck allows that restart.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mIsStartCheck = false;

        VLog.d("ReplayVideoControl", "检测异常状态结束 tag:" + getTag());
    }

    public void setPlayingStatusCheck(boolean check) {
        mIsCheckPlayingStatus = check;
    }

    public void setBufferingUpdateListener(BufferingUpdateListener listener) {
        mBufferListener = listener;
    }

    /**
     * Runs at the end of every setStateAndUi. Entering state 2 arms the watchdog and refreshes the
     * timestamp each time. Any other state resets the timestamp to -1, which makes checkError's
     * playing test false.
     */
    private void exePlayingCheck() {
        if (!mIsCheckPlayingStatus) {
            return;
        }

        // 2: 播放中
        if (getCurrentState() == 2) {
            startCheck();

            mPlayingStatusTime = System.currentTimeMillis();
        } else {
            mPlayingStatusTime = -1;
        }
    }


    /**
     * Idempotent through mIsStartCheck: repeated playing states do not stack timers. The first
     * check runs at once, then every 5000 ms.
     */
    private void startCheck() {
        if (!mIsCheckPlayingStatus) {
            return;
        }

        if (!mIsStartCheck) {
            if (mTimer == null) {
                mTimer = new Timer();
            }

            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    mHandler.post(() -> checkError());
                }
            };

            mTimer.schedule(mTimerTask, 0, 5000);

            VLog.d("ReplayVideoControl", "检测异常状态开始 tag:" + getTag());
            mIsStartCheck = true;
        }
    }

    /**
     * A stall needs both more than 5 s since the last surface update and more than 5 s in the
     * playing state. Example: playing entered at 10000, last frame at 12000, check at 18000 gives
     * 6000 and 8000, so onError fires. A frame at 14000 would give 4000 and no error. It fires
     * again on each tick while the condition holds.
     */
    private void checkError() {
        if (getCurrentState() != 2) {
            return;
        }

        long current = System.currentTimeMillis();
        // 当前时间距离上次更新距离太久
        boolean isNotUpdate = (current - mSurfaceUpdateTime) > 5000;

        boolean isErrorPlaying = mPlayingStatusTime > 0 ? (current - mPlayingStatusTime) > 5000 : false;

        VLog.d("ReplayVideoControl", "检测异常状态逻辑：" + "mPlayingStatusTime:" + mPlayingStatusTime + "  mSurfaceUpdateTime: " + mSurfaceUpdateTime +
                "  current:" + current + "  " + getTag());

        // Without a PlayingListener a detected stall is only logged by the condition being
        // skipped; nothing else reacts.
        if (isNotUpdate && isErrorPlaying && mPlayingListener != null) {
            VLog.e("ReplayVideoControl", "发现异常播放状态==================需要处理：" +
                    "mPlayingStatusTime:" + mPlayingStatusTime + "  mSurfaceUpdateTime: " + mSurfaceUpdateTime +
                    "  current:" + current + "  " + getTag(), true);

            mPlayingListener.onError();
        }

    }

    @Override
    public void startPrepare() {
        super.startPrepare();
    }

    @Override
    public void addTextureView() {
        super.addTextureView();

        // Size reporting is wired only when a RenderViewListener was set before the texture view
        // is added.
        if (mRenderViewListener == null) {
            return;
        }

        View showView = mTextureView.getShowView();
        if (showView == null) {
            return;
        }

        // 获取当前view的宽高
        showView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRenderViewListener.onGetSize(showView.getWidth(), showView.getHeight());

                showView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // This timestamp is the frame-progress signal the watchdog compares against.
        mSurfaceUpdateTime = System.currentTimeMillis();
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_base_video_layout_standard;
    }

    public BaseVKPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BaseVKPlayer(Context context) {
        super(context);
    }

    public BaseVKPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowErrorDialog(boolean showErrorDialog) {
        mShowErrorDialog = showErrorDialog;
    }

    /**
     * 异常界面
     */
    @Override
    public void changeUiToError() {
        super.changeUiToError();

        if (mShowErrorDialog) {
            // 未连接没有网络连接
            String error = NetworkUtils.isAvailable(mContext) ?
                    "数据异常，请稍后重试" : "网络异常，检查一下网络连接吧";

            MediaSensorCustomUtils.onPlayMedia(error, getUrl(), "error");

            showErrorDialog(error);
        }
    }

    private void showErrorDialog(String error) {
        // One dialog helper is kept and reused across errors; a new CommonDialogData is built each
        // time.
        if (mErrorDialog == null) {
            mErrorDialog = new CommonDialogUtils();
        }

        CommonDialogData dialogData = new CommonDialogData();
        dialogData.content = error;
        dialogData.type = CommonDialogData.DialogType.SHOW_IMG_CRY;
        dialogData.left = "取消";
        dialogData.right = "重试";

        Dialog dialog = mErrorDialog.showCommonDialog(mContext, dialogData, true);
        // If the helper returns no dialog, neither button handler is attached.
        if (dialog == null) {
            return;
        }

        dialog.setCanceledOnTouchOutside(false);

        dialogData.leftClick = v -> {
            dialog.dismiss();
        };

        dialogData.rightClick = v -> {
            dialog.dismiss();

            // A position of zero or less restarts from the beginning; otherwise playback resumes
            // where the error occurred.
            if (mCurrentPositionWhenPlaying > 0) {
                setSeekOnStart(mCurrentPositionWhenPlaying);
            }
            // Retry goes through startPlay, so it sets up the URL again and resets the scale type
            // to the default.
            startPlay(getUrl());
        };
    }

    public String getUrl() {
        return mOriginUrl;
    }

    public void isClearScreenOn(boolean isClear) {
        mIsClearScreenOn = isClear;
    }

    /**
     * 重试方法 下次继续播放
     */
    public void setNextStatusResume(boolean resume) {
        mIsResumeOnPause = resume;
    }

    public void setPlayingErrorListener(PlayingListener listener) {
        mPlayingListener = listener;
    }

    @Override
    public void setStateAndUi(int state) {
        // 7: 播放出错，记录当前位置用于重试
        if (state == 7) {
            // Captured before the superclass applies the state, while the playback position is
            // still readable.
            mCurrentPositionWhenPlaying = getCurrentPositionWhenPlaying();
        }

        super.setStateAndUi(state);

        // Logs the stream's maximum volume, despite the variable name, or -1 when there is no
        // AudioManager.
        int currentVolume = mAudioManager != null ? mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : -1;
        MediaSensorCustomUtils.onPlayStatus("setStateAndUi currentSpeed:" + getSpeed() +
                " getDuration:" + getDuration() + "  volume:" + currentVolume, getUrl(), state);

        if (mOnStateListener != null) {
            mOnStateListener.setState(state);
        }

        // 5: 暂停
        if (getCurrentState() == 5 && mIsResumeOnPause) {
            VLog.e("EmptyPlayer", " mIsResumeOnPause 生效===================tag:" + getTag());
            onVideoResume();
        }

        mIsResumeOnPause = false;

        // Runs last so the watchdog sees the state just applied.
        exePlayingCheck();
    }


    public void setMute(boolean mode) {
        GSYVideoViewBridge manager = getGSYVideoManager();
        // Muting applies only when the manager is a GSYVideoBaseManager; otherwise the call does nothing and
        // isMute reports false.
        if (manager instanceof GSYVideoBaseManager) {
            ((GSYVideoBaseManager) manager).setNeedMute(mode);
        }
    }

    public boolean isMute() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager instanceof GSYVideoBaseManager) {
            return ((GSYVideoBaseManager) manager).isNeedMute();
        }

        return false;
    }


    /**
     * 自动播放结束
     */
    @Override
    public void onAutoCompletion() {
        // Follows the superclass completion steps, but honours the keep-last-frame and
        // clear-screen flags and stops the watchdog.
        setStateAndUi(6);

        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;

        if (!mIsKeepLastFrame && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        // Outside fullscreen the manager's last listener is detached so it no longer calls back
        // into this view.
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        //清理掉音频焦点，这样其他页面的音频才能恢复
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        if (mIsClearScreenOn) {
            ((Activity) getActivityContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        releaseNetWorkState();

        // Only the view currently registered as the media listener reports auto-completion.
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onAutoComplete");
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }

        if(mIsCheckPlayingStatus) {
            VLog.e("ReplayVideoControl", "onAutoCompletion  destroyPlayingCheck tag:" + getTag());
            destroyPlayingCheck();
        }
    }

    @Override
    public void onCompletion() {
        //make me normal first
        setStateAndUi(0);

        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;

        if (!mIsKeepLastFrame && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
        getGSYVideoManager().setCurrentVideoHeight(0);
        getGSYVideoManager().setCurrentVideoWidth(0);
        //清理掉音频焦点，这样其他页面的音频才能恢复
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        if (mIsClearScreenOn) {
            ((Activity) getActivityContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        releaseNetWorkState();

    }

    @Override
    public void releaseVideos() {
        super.releaseVideos();
        destroyPlayer();
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // A null URL becomes an empty string; a new header map with a fixed Referer is sent on
        // every setup, with no cache directory.
        MediaSensorCustomUtils.onPlayMedia("setUp", url, null);
        Map<String, String> header = new HashMap<>();
        header.put("Referer", "http://www.media.example");
        return setUp(checkUrl(url), cacheWithPlay, null, header, title);
    }

    public void startPlay(String url, ScaleType type) {
        // Setup, start and scale type run in this order, so the show type is changed after
        // playback has been requested.
        setUp(checkUrl(url), true, "");
        startPlayLogic();
        setType(type);
    }

    public void startPlay(String url) {
        startPlay(checkUrl(url), ScaleType.TYPE_DEFAULT);
    }

    public void setStatusListener(OnStateListener listener) {
        mOnStateListener = listener;
    }

    public OnStateListener getStatusListenr() {
        return mOnStateListener;
    }

    public boolean isPrepared() {
        return mHadPrepared;
    }

    /**
     * The show type is set through a static call on GSYVideoType rather than on this view; an enum
     * value without a case leaves it unchanged.
     */
    public void setType(ScaleType type) {

        switch (type) {
            case TYPE_MATCH:
                GSYVideoType.setShowType(-4);
                break;
            case TYPE_DEFAULT:
                GSYVideoType.setShowType(0);
                break;
            case TYPE_FULL:
                GSYVideoType.setShowType(4);
                break;
        }
    }

    public interface SeekOverListener {
        void seekOver();
    }


    public interface PlayingListener {
        void onError();
    }

    private RenderViewListener mRenderViewListener; // 界面宽高回调
    private SeekOverListener mSeekOverListener; // seek监听

    public void setRenderViewListener(RenderViewListener listener) {
        mRenderViewListener = listener;
    }

    public void setSeekOverListener(SeekOverListener listener) {
        mSeekOverListener = listener;
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        if (mSeekOverListener != null) {
            mSeekOverListener.seekOver();
        }
    }

    public View getRenderView() {
        // Returns the same view whose size addTextureView reports.
        return mTextureView.getShowView();
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        String error = "onError:" + what + "  " + extra + " tag:" + getTag() + "  playTag:" + getPlayTag();
        VLog.d("EmptyPlayer", error);
        MediaSensorCustomUtils.onPlayMedia(error, getUrl(), "error");

        // Only error code -192 reaches the buffer listener; every error is still logged and
        // reported.
        if (what == -192 && mBufferListener != null) {
            mBufferListener.onError();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);

        VLog.d("EmptyPlayer", "onInfo what:" + what + " extra:" + extra);
        // Info codes 701 and 702 are forwarded as buffer start and end; any other code goes only
        // to the log.
        if (what == 701 && mBufferListener != null) {
            mBufferListener.onBufferStart();
        } else if (what == 702 && mBufferListener != null) {
            mBufferListener.onBufferEnd();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
        VLog.d("EmptyPlayer", "onBufferingUpdate percent:" + percent + " mBufferListener: " + mBufferListener);
        if (mBufferListener != null) {
            mBufferListener.onUpdate(percent);
        }
    }

    public void addPreparedListener(PreparedListener listener) {
        // Adding is deferred to the front of the main queue, while removal is queued at the back
        // through View.post. A listener added just before preparation may miss it, and adding the
        // same listener twice makes it fire twice.
        handler.postAtFrontOfQueue(() -> {
            mPreparedListeners.add(listener);
        });
    }

    public void removePreparedListener(PreparedListener listener) {
        post(() -> {
            mPreparedListeners.remove(listener);
        });
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Listeners are notified only after the superclass has handled preparation.
        for (PreparedListener listener : mPreparedListeners) {
            listener.onPrepared();
        }
    }

    @Override
    public void setStartAfterPrepared(boolean start) {
        super.setStartAfterPrepared(start);
    }

    @NonNull
    private String checkUrl(String url) {
        // Turns null into an empty string so setUp never receives a null URL.
        return url == null ? "" : url;
    }

    public void setKeepLastFrame(boolean keep) {
        mIsKeepLastFrame = keep;
    }
}
