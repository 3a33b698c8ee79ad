/*
 * Draws a horizontal progress bar: a translucent white track across the full width, with a
 * gradient-coloured line on top whose length is animated. setProgressWidth sets the target length
 * and also drops the cached gradient. getGradientAnimator then builds an animator that grows
 * mAddDegree from 0 to that length, and each frame of onDraw draws the line up to mAddDegree.
 * Paints are created lazily on the first draw, because the stroke width comes from the view's
 * height.
 */
package com.lorsanex.bobbyclass.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class LineProgressView extends View {
    /**
     * Holds the stroke width and is set from getHeight() on the first draw. The bars are drawn at
     * size/2, so a stroke this thick fills the view's height.
     */
    private int size = 50;

    //用于绘制底部背景
    private Paint mBgPaint;
    //用于绘制上方的渐变进度
    private Paint mCommonPaint;
    private LinearGradient mLinearGradient;


    public LineProgressView(Context context) {
        this(context, null);
    }

    public LineProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //初始化画笔
    private void initPaint() {
        // Runs from onDraw, when the height is known. It runs only once, so later height changes
        // keep the first stroke width.
        size = getHeight();
        mCommonPaint = new Paint();
        mCommonPaint.setStyle(Paint.Style.STROKE);
        mCommonPaint.setStrokeWidth(size);
        mCommonPaint.setAntiAlias(true);

        mBgPaint = new Paint();
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(size);
        mBgPaint.setColor(Color.parseColor("#40FFFFFF"));
        mBgPaint.setAntiAlias(true);
    }

    private float mAddDegree;
    private int mProgressWidth;

    public ValueAnimator getGradientAnimator() {
        // The end value is read now, so setProgressWidth must be called before this. The caller
        // sets the duration and starts the animator.
        ValueAnimator animator = ValueAnimator.ofFloat(0, mProgressWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAddDegree = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        return animator;
    }


    //移除线性渐变（当有改变，需要重新设定渐变时调用）
    public void setProgressWidth(int progressWidth) {
        // Clearing the gradient makes onDraw rebuild it over the new length, so the gradient's end
        // colour lands at the bar's full length.
        this.mLinearGradient = null;
        this.mProgressWidth = progressWidth;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mCommonPaint == null) {
            initPaint();
        }

        //一次性设置线性渐变
        if (mLinearGradient == null) {
            // The two colours are spread across 0 to mProgressWidth. With CLAMP, any part drawn
            // beyond that length keeps the end colour.
            mLinearGradient = new LinearGradient(0, 25, mProgressWidth, 0, new int[]{Color.parseColor("#B7E369"), Color.parseColor("#3DD1C2")}, null, Shader.TileMode.CLAMP);
            mCommonPaint.setShader(mLinearGradient);
        }

        canvas.drawLine(0, size / 2, getWidth(), size / 2, mBgPaint);

        // Drawn after the track so it paints over it. At mAddDegree 0, the line has zero length.
        canvas.drawLine(0, size / 2, mAddDegree, size / 2, mCommonPaint);
    }

}
