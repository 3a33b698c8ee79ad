/*
 * Draws a circular countdown ring. It has a background circle, a progress arc that grows clockwise
 * from the top, and a dot that rides the arc's leading end. startCountDownTime drives everything:
 * a linear ValueAnimator moves currentAngle from 0 to 1 over countdownTime milliseconds, and each
 * update redraws the view. onDraw turns that fraction into the arc sweep and the dot position.
 * onMeasure sizes the view to fit the ring when the parent does not fix its size. Colours and
 * sizes are copied into Paint objects in setPaint during construction; the background colour
 * setters also update the circle paint.
 */
package com.lorsanex.bobbyclass.home.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.com.cyvonex.homepage.R;

import com.cyvonex.study.utils.ScreenUtil;

public class HoloCircularProgressBar extends View {
    

    public int defaultCircleStrokeColor = 0;
    public int defaultCircleSolideColor = 0;
    public int progressColor;

    public int smallCircleStrokeColor;
    public int smallCircleSolideColor;

    public int textSize;
    public int textColor;

    public int defaultCircleStrokeWidth;
    public int progressWidth;
    public int smallCircleStrokeWidth;

    public int defaultCircleRadius;
    public int smallCircleRadius;

    private Paint defaultCriclePaint;
    private Paint progressPaint;
    private Paint smallCirclePaint;
    private Paint smallCircleSolidePaint;
    private Paint textPaint;

    public ValueAnimator animator;

    /**
     * Fraction of a full turn from 0 to 1, written by the animator. The arc sweeps
     * currentAngle*360 degrees, so 0.5 draws a half ring.
     */
    private float currentAngle = 0;

    private float mStartSweepValue;

    /**
     * Degrees added to the dot's angle on top of the arc sweep. It stays 0 here, so the dot sits
     * exactly on the arc's end.
     */
    private float extraDistance = 0;

    /**
     * Set true when a countdown starts and set false after any draw completes.
     */
    public boolean isStart = true;

    /**
     * Boxed Long with no initial value. setCountdownTime must run before startCountDownTime,
     * because unboxing a null value there throws.
     */
    private Long countdownTime;

    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void countdownMethod() {
        // The total time is one tick longer than countdownTime, and each tick subtracts 1000 from
        // the field. For example, 3000 gives a 4000 ms timer with ticks at one-second steps, and
        // onFinish then hides the dot by making both of its paints transparent.
        new CountDownTimer(countdownTime + 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                countdownTime -= 1000;
                invalidate();
            }

            public void onFinish() {
                smallCirclePaint.setColor(getResources().getColor(android.R.color.transparent));
                smallCircleSolidePaint.setColor(getResources().getColor(android.R.color.transparent));
                invalidate();
            }
        }.start();
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are converted from dp to pixels once here. setPaint reads these fields only at
        // construction, so changing the public fields later does not alter the paints.
        defaultCircleStrokeWidth = ScreenUtil.dip2px(context,10);
        defaultCircleRadius = ScreenUtil.dip2px(context,70);
        progressColor = context.getResources().getColor(R.color.manaul_audio_time_half);
        progressWidth = ScreenUtil.dip2px(context,10);

        smallCircleSolideColor = 0;
        smallCircleStrokeColor = 0;
        smallCircleStrokeWidth = 0;
        smallCircleRadius = 0;

        textColor = 0;
        textSize = 0;


        // Must come after the fields above are set, because each Paint copies the current field
        // values.
        setPaint();
    }

    private void setPaint() {
        /* 绘制默认的圆形 */
        defaultCriclePaint = new Paint();
        defaultCriclePaint.setAntiAlias(true);
        defaultCriclePaint.setDither(true);
        defaultCriclePaint.setStyle(Paint.Style.STROKE);
        defaultCriclePaint.setStrokeWidth(defaultCircleStrokeWidth);
        defaultCriclePaint.setColor(defaultCircleStrokeColor);

        /*默认情况进度条的绘制*/
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        /*绘制在圆上的原点*/
        smallCirclePaint = new Paint();
        smallCirclePaint.setAntiAlias(true);
        smallCirclePaint.setDither(true);
        smallCirclePaint.setStyle(Paint.Style.STROKE);
        smallCirclePaint.setStrokeWidth(smallCircleStrokeWidth);
        smallCirclePaint.setColor(smallCircleStrokeColor);

        smallCircleSolidePaint = new Paint();
        smallCircleSolidePaint.setAntiAlias(true);
        smallCircleSolidePaint.setDither(true);
        smallCircleSolidePaint.setStyle(Paint.Style.FILL);
        smallCircleSolidePaint.setColor(smallCircleSolideColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The save and restore pair undoes the padding translation, so every coordinate below is
        // measured from the padded top-left corner, inset by half the wider stroke.
        canvas.save();
        /* 绘制画笔位移 */
        float halfStroke = Math.max(defaultCircleStrokeWidth, progressWidth) / 2f;
        canvas.translate(getPaddingLeft() + halfStroke, getPaddingTop() + halfStroke);

        /*绘制默认的大圆*/
        canvas.drawCircle(defaultCircleRadius, defaultCircleRadius, defaultCircleRadius, defaultCriclePaint);

        /*绘制圆弧*/
        canvas.drawArc(new RectF(0, 0, defaultCircleRadius*2, defaultCircleRadius*2), -90, currentAngle*360, false, progressPaint);

        /*小圆点位置矫正*/
        final double radian = (float) Math.abs((currentAngle*360 + extraDistance) * Math.PI / 180);
        // Finds the point on the circle at the arc's end, with centre (r,r): x = r + r·sin(θ) and
        // y = r − r·cos(θ). For example, currentAngle 0.25 gives θ = π/2, so x = 2r and y = r, the
        // three o'clock point.
        final float x = (float) Math.abs(defaultCircleRadius + Math.sin(radian) * defaultCircleRadius);
        final float y = (float) Math.abs(defaultCircleRadius - Math.cos(radian) * defaultCircleRadius);

        /*绘制小圆点*/
        canvas.drawCircle(x, y, smallCircleRadius, smallCirclePaint);
        // The filled inner circle is smaller by the stroke width, so it sits inside the outlined
        // outer circle.
        canvas.drawCircle(x, y, smallCircleRadius - smallCircleStrokeWidth, smallCircleSolidePaint);

        isStart = false;
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        // The wrap size leaves room for the wider of the two strokes.
        int maxStrokeWidth = Math.max(defaultCircleStrokeWidth,progressWidth);

        int width;
        if (widthModel == MeasureSpec.EXACTLY) {
            // An EXACTLY spec is passed through unchanged to super.onMeasure.
            width = widthMeasureSpec;
        } else {
            // Padding plus the diameter plus the stroke. With the constructor defaults (radius
            // 70dp, strokes 10dp) and no padding, this is 150dp, which is then wrapped as an
            // EXACTLY spec.
            width = getPaddingLeft() + defaultCircleRadius * 2 + maxStrokeWidth + getPaddingRight();
            width =  MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }

        int height;
        if (heightModel == MeasureSpec.EXACTLY) {
            height = heightMeasureSpec;
        } else {
            height = getPaddingTop() + defaultCircleRadius * 2 + maxStrokeWidth + getPaddingBottom();
            height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(width, height);
    }

    public interface OnCountdownFinishListener{
        void countdownFinished();
    }
    public void setCountdownTime(long countdownTime){
        this.countdownTime = countdownTime;
    }
    /**
     * Stores the colour and applies it to the circle paint.
     */
    public void setBjColor(int color){
        this.defaultCircleStrokeColor = color;
        defaultCriclePaint.setColor(color);
        invalidate();
    }
    /**
     * color is stored into defaultCircleStrokeColor and applied to the circle paint. The view
     * stays non-clickable while the animation runs.
     */
    public void startCountDownTime(OnCountdownFinishListener listener, int color){
        defaultCircleStrokeColor = color;
        defaultCriclePaint.setColor(color);
        /* 动画原理 */
        isStart = true;
        setClickable(false);
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // The duration in milliseconds equals countdownTime, so the ring completes exactly when
        // the countdown ends.
        animator.setDuration(countdownTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (float)animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null){
                    listener.countdownFinished();
                }

                // After the end, the view becomes clickable again only if a positive countdownTime
                // was set.
                if (countdownTime>0){
                    setClickable(true);
                }else {
                    setClickable(false);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void stop(){
        // If no countdown was ever started, animator is null. The resulting NullPointerException
        // is caught and ignored here.
        try {
            animator.cancel();
        }catch (Exception e){

        }
    }
}
