/*
 * A Banner whose children are all clipped to a rounded rectangle inside the padding. The radius
 * comes from the round_radius attribute and is the same at every corner. onSizeChanged rebuilds
 * the clip path whenever the size changes, and drawChild applies that path before drawing each
 * child.
 */
package com.lorsanex.bobbyclass.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.cyvonex.homepage.R;

import com.youth.banner.Banner;

public class RoundBanner extends Banner {
    private RectF mRectF;
    private Path mPath;
    private int mRoundCorner;
    /**
     * Path.addRoundRect reads eight values, an x and a y radius for each of the four corners.
     */
    private float[] radii = new float[8];

    public RoundBanner(Context context) {
        this(context, null);
    }

    public RoundBanner(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundBanner);
        // With no round_radius set, the radius is 0 and the clip is a plain rectangle.
        mRoundCorner = typedArray.getDimensionPixelSize(R.styleable.RoundBanner_round_radius, 0);
        typedArray.recycle();
        //左上、右上、右下、左下四个圆角使用相同的半径
        for (int i = 0; i < radii.length; i++) {
            radii[i] = mRoundCorner;
        }
        mRectF = new RectF();
        mPath = new Path();
    }
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Until the first onSizeChanged, the path is empty.
        canvas.clipPath(mPath);
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectF.left = getPaddingLeft();
        mRectF.top = getPaddingTop();
        mRectF.right = w - getPaddingRight();
        mRectF.bottom = h - getPaddingBottom();
        // Reset first, so the previous size's rectangle is not kept alongside the new one.
        mPath.reset();
        mPath.addRoundRect(mRectF,radii, Path.Direction.CW);
    }

}
