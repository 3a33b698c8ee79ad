/*
 * Stand-in for GSYVideoPlayer's (not served) player view core: the URL set up, the playing state,
 * and the media events from the manager that plays for this view. startPlayLogic prepares the
 * source through the manager; once prepared it starts (at the seek-on-start position), adds the
 * render view and goes to the playing state. States: 0 normal, 1 preparing, 2 playing,
 * 3 buffering, 5 paused, 6 auto-completed, 7 error.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.util.Map;

public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected AudioManager mAudioManager;
    protected int mCurrentState = -1;
    protected int mBackUpPlayingBufferState = -1;
    protected String mOriginUrl;
    protected String mUrl;
    protected String mTitle;
    protected File mCachePath;
    protected boolean mCache;
    protected Map<String, String> mMapHeadData;
    protected boolean mHadPrepared;
    /** Started at least once since the last prepare (a source prepared without starting is not). */
    protected boolean mHadPlay;
    /** Paused while preparing (and not resumed since): once prepared it starts and pauses at once. */
    protected boolean mPauseBeforePrepared;
    protected boolean mStartAfterPrepared = true;
    protected long mSeekOnStart = -1;
    protected long mCurrentPosition;
    protected long mSaveChangeViewTIme;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLooping;
    protected float mSpeed = 1f;
    protected int mBuffterPoint;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYRenderView mTextureView;
    protected android.view.ViewGroup mTextureViewContainer;

    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        // Only a full loss of focus pauses here; the library also pauses on a transient loss, and
        // on a full loss it can release the video instead.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            post(this::onVideoPause);
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public abstract int getLayoutId();

    public abstract GSYVideoViewBridge getGSYVideoManager();

    protected abstract void setStateAndUi(int state);

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mMapHeadData = mapHeadData;
        mTitle = title;
        mHadPrepared = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        startPrepare();
    }

    protected void startPrepare() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        // No onStartPrepared reaches the page's callback when preparing begins, unlike the
        // library, which calls it from startPrepare.
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        Activity activity = getActivityContext();
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mBackUpPlayingBufferState = -1;
        mHadPrepared = false;
        mHadPlay = false;
        mPauseBeforePrepared = false;
        mBuffterPoint = 0;
        // Only the URL, headers, looping and speed reach the manager, and the cache flag and path
        // from setUp stay unused; the library's prepare also takes both for its cache.
        manager.prepare(getContext(), mUrl, mMapHeadData, mLooping, mSpeed);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    protected void startAfterPrepared() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        manager.start();
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mSeekOnStart > 0) {
            manager.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        addTextureView();
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            onVideoPause();
        }
    }

    protected void addTextureView() {
        if (mTextureViewContainer == null) {
            return;
        }
        mTextureViewContainer.removeAllViews();
        mTextureView = new GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, new GSYRenderView.VideoSize() {
            @Override
            public int getCurrentVideoWidth() {
                return getGSYVideoManager().getCurrentVideoWidth();
            }

            @Override
            public int getCurrentVideoHeight() {
                return getGSYVideoManager().getCurrentVideoHeight();
            }
        }, new GSYRenderView.SurfaceListener() {
            @Override
            public void onSurfaceAvailable(Surface surface) {
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().setDisplay(surface);
                }
            }

            @Override
            public void onSurfaceDestroyed(Surface surface) {
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().setDisplay(null);
                }
            }

            @Override
            public void onSurfaceUpdated(Surface surface) {
                GSYVideoView.this.onSurfaceUpdated(surface);
            }
        });
    }

    /** Each new frame on the render surface. */
    protected void onSurfaceUpdated(Surface surface) {
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (mStartAfterPrepared) {
            startAfterPrepared();
        } else {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mCurrentPosition = 0;
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        // The keep-screen-on flag set in startPrepare stays set here, while the library clears it
        // when playback completes.
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mCurrentPosition = 0;
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
        // As in onAutoCompletion, the keep-screen-on flag is left set here, unlike the library.
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        mBuffterPoint = percent;
    }

    /** The buffered percent last reported for this view's playback. */
    public int getBuffterPoint() {
        return mBuffterPoint;
    }

    /** This stand-in plays without a cache, so there is no cached file to delete. */
    public void clearCurrentCache() {
    }

    public boolean isLooping() {
        return mLooping;
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
        if (what != 38 && what != -38) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        // Only buffering start (701) and end (702) are handled; the library also applies the video
        // rotation its manager reports through onInfo.
        if (what == 701) {
            mBackUpPlayingBufferState = mCurrentState;
            if (mHadPrepared && mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState > 0) {
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == 702) {
            if (mBackUpPlayingBufferState != -1) {
                if (mBackUpPlayingBufferState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    mBackUpPlayingBufferState = CURRENT_STATE_PLAYING;
                }
                if (mHadPrepared && mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState > 0) {
                    setStateAndUi(mBackUpPlayingBufferState);
                }
                mBackUpPlayingBufferState = -1;
            }
        }
    }

    @Override
    public void onBackFullscreen() {
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            GSYVideoViewBridge manager = getGSYVideoManager();
            if (isCurrentMediaListener() && manager.isPlaying()) {
                manager.pause();
                mCurrentPosition = manager.getCurrentPosition();
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    @Override
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            GSYVideoViewBridge manager = getGSYVideoManager();
            if (seek && mCurrentPosition > 0) {
                manager.seekTo(mCurrentPosition);
            }
            manager.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            return isCurrentMediaListener() ? (int) getGSYVideoManager().getCurrentPosition() : 0;
        }
        return 0;
    }

    public int getDuration() {
        return isCurrentMediaListener() ? (int) getGSYVideoManager().getDuration() : 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setSpeed(speed);
        }
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** Changes the speed, at once when playing; soundTouch (pitch keeping) is the kernel's own. */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        setSpeed(speed);
    }

    /** Moves playback to the position (ms) when the source is prepared. */
    public void seekTo(long position) {
        if (mHadPrepared && isCurrentMediaListener()) {
            getGSYVideoManager().seekTo(position);
        }
    }

    /** The start/pause button: starts a new playback, pauses a playing one, resumes a paused one. */
    public void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mHadPlay) {
                onVideoResume(false);
            } else if (mHadPrepared) {
                startAfterPrepared();
            }
        }
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    protected Activity getActivityContext() {
        return CommonUtil.scanForActivity(getContext());
    }

    /** This stand-in watches no network state while playing, so there is nothing to release. */
    protected void releaseNetWorkState() {
    }
}
