/*
 * The task-reward animation: the reward the route's "param" names (its text as given) pops in,
 * stays a moment and fades out; the listener hears when the animation has stopped.
 */
package com.lorsanex.bobbyclass.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class TaskPrizeView extends AppCompatTextView {

    public interface OnAnimStopListener {
        void onAnimStop();
    }

    private OnAnimStopListener listener;

    public TaskPrizeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public TaskPrizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setListener(OnAnimStopListener listener) {
        this.listener = listener;
    }

    /** Shows the reward named by param and runs the animation once. */
    public void startWithRouter(String param) {
        setText(param);
        AnimatorSet popIn = new AnimatorSet();
        popIn.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0f, 1.2f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 0f, 1.2f, 1f));
        popIn.setDuration(600);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeOut.setStartDelay(1200);
        fadeOut.setDuration(400);
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(popIn, fadeOut);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimStop();
                }
            }
        });
        all.start();
    }
}
