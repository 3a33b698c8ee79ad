/*
 * RelativeLayout that clips its children to a rounded rectangle of radius mRadius, set through
 * setRadius.
 */
package com.cyvonex.vipdodo.commonbus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {

    /**
     * Stays 0 until setRadius is called, so by default no clipping happens.
     */
    private float mRadius;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void drawRadius(Canvas canvas) {
        if (mRadius <= 0f) return;

        Path path = new Path();
        // The rect spans the measured size, e.g. 300x200 with radius 20 rounds each corner by
        // 20px.
        RectF rectF = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        path.addRoundRect(rectF, mRadius, mRadius, Path.Direction.CW);
        // API 26 and later use the single-argument clipPath; older versions clip with
        // Region.Op.REPLACE.
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipPath(path);
        } else {
            canvas.clipPath(path, Region.Op.REPLACE);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clipping must come before super.dispatchDraw so the children are drawn inside the
        // rounded path.
        drawRadius(canvas);
        super.dispatchDraw(canvas);
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    
}
