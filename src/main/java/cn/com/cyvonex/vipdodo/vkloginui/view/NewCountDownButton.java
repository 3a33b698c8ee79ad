/*
 * Text-view button that shows a fixed label until startCountDown runs, then disables itself and
 * shows the remaining whole seconds once per second until a CountDownTimer ends. The
 * mIsCountingDown flag gates the overridden setEnabled, so callers can't re-enable the button
 * mid-count. When the count ends, onCountDownStop clears the flag, restores the label and enabled
 * state, and reports STATE_FINISH to the listener. Detaching from the window cancels any running
 * timer through shutdownCount.
 */
package cn.com.cyvonex.vipdodo.vkloginui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.com.cyvonex.engine.suits.vkloginui.R;

public class NewCountDownButton extends AppCompatTextView {

    public interface OnCountDownStateChangeListener
    {
        public void onCountDownStateChanged(int state);
    }

    public static final int STATE_FINISH = 0;
    public static final int STATE_START = 1;


    private OnCountDownStateChangeListener mOnCountDownStateChangeListener;
    /**
     * Duration in milliseconds, read each time startCountDown runs, so a new value only affects
     * the next count.
     */
    private long mTime = 60000;
    private boolean mIsCountingDown;

    private CountDownTimer timer;

    public NewCountDownButton(Context context) {
        super(context);
        init(context);
    }

    public NewCountDownButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setText("获取验证码");
        setTextColor(context.getResources().getColorStateList(R.color.vklogin_color_text_btn_login));
    }

    public boolean isCountingDown() {
        return mIsCountingDown;
    }

    /**
     * Clears the flag before calling setEnabled(true), because in the reverse order the override
     * would swallow the call. It is also reached through shutdownCount, so listeners get
     * STATE_FINISH even when no timer was running.
     */
    public void onCountDownStop() {
        mIsCountingDown = false;
        setText("获取验证码");
        setEnabled(true);
        timer = null;
        if (mOnCountDownStateChangeListener != null) {
            mOnCountDownStateChangeListener.onCountDownStateChanged(STATE_FINISH);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        shutdownCount();
        super.onDetachedFromWindow();
    }

    /**
     * Sets the count down duration in milliseconds; negative values are clamped to zero.
     */
    public void setCountDownTime(long time) {
        mTime = time < 0 ? 0 : time;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (isCountingDown())
            return;
        super.setEnabled(enabled);
    }

    public void setOnCountDownStateChangeListener(OnCountDownStateChangeListener l) {
        mOnCountDownStateChangeListener = l;
    }

    public void shutdownCount() {
        if (timer != null) {
            timer.cancel();
        }
        onCountDownStop();
    }


    public void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        // Disabled before the flag is set, because once the flag is true the override ignores
        // every setEnabled call.
        setEnabled(false);
        mIsCountingDown = true;
        timer = new CountDownTimer(mTime, 1000) {

            @Override
            public void onFinish() {
                onCountDownStop();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left shows 59.
                setText(String.format("%s秒后重新获取", String.valueOf(millisUntilFinished
                        / 1000)));
                setEnabled(false);
            }
        };
        timer.start();
    }
}
