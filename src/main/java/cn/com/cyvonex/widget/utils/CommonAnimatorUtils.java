/*
 * Factory helpers for ObjectAnimator on a View's scale, translation, rotation and alpha. The get
 * methods only build an animator and leave starting it to the caller, while the start methods
 * build it and start it at once. All of them use a linear interpolator except startScaleBounce.
 * Each varargs list is the keyframe list, so a single value animates from the property's current
 * value to that value.
 */
package cn.com.cyvonex.widget.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class CommonAnimatorUtils {

    /**
     * ObjectAnimator resolves "ScaleX" and "ScaleY" to setScaleX and setScaleY, and the same
     * values drive both axes, keeping the scale uniform.
     */
    public static ObjectAnimator getScale(View view, int duration, int startDelay, float... values) {
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("ScaleX", values);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("ScaleY", values);
        // The animator is created with no target and the view is attached afterwards by setTarget;
        // delay and duration are in milliseconds.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder((Object) null, p1, p2);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setTarget(view);
        return objectAnimator;
    }

    /**
     * No target is set here, so the caller must set one before starting. The 20 keyframes share
     * 3000 ms over 19 gaps, about 158 ms each. The 1.05 peaks sit at keyframes 8 and 11, near 1263
     * ms and 1737 ms, each rising from 1 about 158 ms earlier. Those two times add up to 3000 ms,
     * so the REVERSE repeat plays the pulses at the same moments and the loop looks even.
     */
    public static ObjectAnimator getScaleAnimator() {
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("ScaleX",
                1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f,
                1.05f, 1f, 1f, 1.05f,1f, 1f, 1f, 1f, 1f, 1f,1f,1f);

        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("ScaleY",
                1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f,
                1.05f, 1f, 1f, 1.05f,1f, 1f, 1f, 1f, 1f, 1f,1f,1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder((Object) null, holderX, holderY);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * No target is set here either. The 21 rotation keyframes span 1600 ms in 20 gaps of 80 ms.
     * The view swings between -25 and 25 degrees for the first 8 gaps, 640 ms, then holds at 0 for
     * the remaining 960 ms before RESTART begins the next swing.
     */
    public static ObjectAnimator getShakeAnimator() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(null, "rotation",
                0F, -25F, 0F, 25F, 0F, -25F, 0F, 25F, 0F, 0F, 0F,
                0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1600);
        return anim;
    }

    /**
     * Unlike startTranslateX, this returns the animator without starting it.
     */
    @NonNull
    public static ObjectAnimator getTranslateX(View view, int duration, int startDelay, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(null, "translationX", values);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setTarget(view);
        return objectAnimator;
    }

    @NonNull
    public static ObjectAnimator getTranslateY(View view, int duration, int startDelay, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(null, "translationY", values);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setTarget(view);
        return objectAnimator;
    }

    /**
     * Started before returning, so the returned animator is only a handle for cancelling it or
     * adding listeners.
     */
    public static ObjectAnimator startAlphaAnimator(View view, int duration, int startDelay, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(null, "alpha", values);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setTarget(view);
        objectAnimator.start();
        return objectAnimator;
    }

    public static ObjectAnimator startRotate(View view, int duration, int startDelay, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(null, "rotation", values);

        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setTarget(view);
        objectAnimator.start();
        return objectAnimator;
    }

    public static ObjectAnimator startScale(View view, int duration, int startDelay, float... values) {
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("ScaleX", values);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("ScaleY", values);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder((Object) null, p1, p2);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setTarget(view);
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * Same as startScale, except that BounceInterpolator makes the view settle with bounces at the
     * end value.
     */
    public static ObjectAnimator startScaleBounce(View view, int duration, int startDelay, float... values) {
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("ScaleX", values);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("ScaleY", values);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder((Object) null, p1, p2);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setTarget(view);
        objectAnimator.start();
        return objectAnimator;
    }

    public static ObjectAnimator startTranslateX(View view, int duration, int startDelay, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(null, "translationX", values);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setTarget(view);
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * Builds through getTranslateY and then starts it, so it shares that method's settings.
     */
    public static ObjectAnimator startTranslateY(View view, int duration, int startDelay, float... values) {
        ObjectAnimator objectAnimator = getTranslateY(view, duration, startDelay, values);
        objectAnimator.start();
        return objectAnimator;
    }
}
