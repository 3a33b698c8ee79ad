/*
 * Stand-in for the YUV renderer SDK's video view (com.cyvonex.sdk.yuvplayer, not served by any
 * registry), which draws live-stream frames with OpenGL. Here each pushed I420 frame (Y plane,
 * then U and V at quarter size) is turned into an RGB bitmap and drawn scaled to the view.
 */
package com.cyvonex.sdk.yuvplayer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GlVideoView extends View {
    private Bitmap frame;
    private final Rect target = new Rect();

    public GlVideoView(Context context) {
        super(context);
    }

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pushVideoData(byte[] yuv, int width, int height) {
        if (yuv == null || width <= 0 || height <= 0 || yuv.length < width * height * 3 / 2) {
            return;
        }
        int[] argb = new int[width * height];
        int frameSize = width * height;
        int chromaWidth = width / 2;
        int uStart = frameSize;
        int vStart = frameSize + frameSize / 4;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = (yuv[row * width + col] & 0xFF) - 16;
                int chroma = (row / 2) * chromaWidth + col / 2;
                int u = (yuv[uStart + chroma] & 0xFF) - 128;
                int v = (yuv[vStart + chroma] & 0xFF) - 128;
                int c = 1192 * Math.max(y, 0);
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                argb[row * width + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        frame.setPixels(argb, 0, width, 0, 0, width, height);
        postInvalidate();
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame != null) {
            target.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(frame, null, target, null);
        }
    }
}
