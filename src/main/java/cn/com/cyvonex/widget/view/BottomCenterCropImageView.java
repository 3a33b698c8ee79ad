/*
 * Draws the drawable's bitmap scaled uniformly so it covers the whole view. It is pinned to the
 * bottom-left corner, so overflow is cut off at the top or the right. The matrix and paint are
 * created once and reused on every draw.
 */
package cn.com.cyvonex.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 绘制铺满，底部对齐
 */
public class BottomCenterCropImageView extends AppCompatImageView {

    private Matrix mMatrix;
    private Paint mPaint;

    public BottomCenterCropImageView(Context context) {
        super(context);
        init();
    }

    public BottomCenterCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomCenterCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMatrix = new Matrix();
        mPaint = new Paint();
    }

    private Bitmap getBitmapFromDrawable() {
        if (getDrawable() instanceof BitmapDrawable) {
            final BitmapDrawable bd = (BitmapDrawable) getDrawable();
            return bd.getBitmap();
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no drawable, drawing falls back to the normal image view path.
        if (getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }

        Bitmap resource = getBitmapFromDrawable();
        if (resource == null) {
            super.onDraw(canvas);
            return;
        }

        int canvasWidth = getWidth();
        int canvasHeight = getHeight();

        int imageWidth = resource.getWidth();
        int imageHeight = resource.getHeight();

        float scaleX = (float) canvasWidth / imageWidth;
        float scaleY = (float) canvasHeight / imageHeight;
        // The larger factor makes the image cover both sides. For a 200x100 view and a 50x50
        // image, scaleX 4 and scaleY 2 give 4, so the image becomes 200x200.
        float maxScale = Math.max(scaleX, scaleY);

        mMatrix.reset();
        mMatrix.postScale(maxScale, maxScale);
        //Y轴向下偏移量
        float dy = canvasHeight - imageHeight * maxScale;
        mMatrix.postTranslate(0, dy);

        // save and restore keep the matrix from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.concat(mMatrix);
        canvas.drawBitmap(resource, 0, 0, mPaint);
        canvas.restore();
    }
}
