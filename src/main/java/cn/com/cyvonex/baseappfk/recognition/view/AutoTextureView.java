/*
 * The camera check's preview surface: a TextureView that, once given an aspect ratio, measures
 * itself to that ratio within the space it is offered.
 */
package cn.com.cyvonex.baseappfk.recognition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * setAspectRatio stores the ratio and asks for a new layout; onMeasure then shrinks one side so
 * the view keeps that ratio inside the offered width and height. Until a positive ratio is set,
 * the view measures like a plain TextureView.
 */
public class AutoTextureView extends TextureView {

    private int mRatioWidth;
    private int mRatioHeight;

    public AutoTextureView(Context context) {
        super(context);
    }

    public AutoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mRatioWidth <= 0 || mRatioHeight <= 0) {
            return;
        }
        // With a 480:640 ratio offered 1080x1920: 1920*480/640 = 1440 exceeds 1080, so the view
        // becomes 1080 by 1080*640/480 = 1440.
        if (width < height * mRatioWidth / mRatioHeight) {
            setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
        } else {
            setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
        }
    }
}
