/*
 * Stand-in for GSYVideoPlayer's (not served) player view with its controls: the views of the
 * player layout (surface container, top and bottom bars, progress bar, current and total time),
 * updated from the playing state; while playing the progress is refreshed every 300 ms through
 * setTextAndProgress, which also tells the progress listener. Dragging the progress bar seeks there
 * and tells the page's callback (onClickSeekbar). An error hides the bars and releases the media
 * player.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.util.Locale;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    private static final long PROGRESS_INTERVAL = 300;

    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected View mBackButton;
    private GSYVideoProgressListener mProgressListener;

    private Handler mProgressHandler;
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress(0);
                mProgressHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mProgressHandler = new Handler(Looper.getMainLooper());
        mTextureViewContainer = findViewById(R.id.surface_container);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mProgressBar = findViewById(R.id.progress);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mBackButton = findViewById(R.id.back);
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // This stub reports onClickSeekbar even in full screen, where the library's
                    // player reports onClickSeekbarFullscreen instead.
                    if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                        mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, GSYBaseVideoPlayer.this);
                    }
                    if (mHadPrepared && getDuration() > 0) {
                        seekTo((long) seekBar.getProgress() * getDuration() / 100);
                    }
                }
            });
        }
    }

    public View getBackButton() {
        return mBackButton;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mProgressHandler.removeCallbacks(mProgressTask);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                mHadPrepared = false;
                resetProgressAndTime();
                break;
            case CURRENT_STATE_PLAYING:
                mProgressHandler.post(mProgressTask);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (mProgressBar != null) {
                    mProgressBar.setProgress(100);
                }
                break;
            case CURRENT_STATE_ERROR:
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                changeUiToError();
                break;
            default:
                break;
        }
    }

    protected void changeUiToError() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Shows the playing position and duration; secProgress is the buffered percent (0 keeps it). */
    protected void setTextAndProgress(int secProgress) {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
            if (secProgress > 0) {
                mProgressBar.setSecondaryProgress(secProgress);
            }
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(position));
        }
        if (mTotalTimeTextView != null && duration > 0) {
            mTotalTimeTextView.setText(stringForTime(duration));
        }
        if (mProgressListener != null) {
            mProgressListener.onProgress(progress, secProgress, position, duration);
        }
    }

    protected void resetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(0));
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_PREPAREING && percent > 0) {
            setTextAndProgress(percent);
        }
    }

    private static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
