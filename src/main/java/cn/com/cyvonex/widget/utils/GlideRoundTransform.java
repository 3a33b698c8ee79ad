/*
 * Glide bitmap transformation that rounds the corners of the image made by its superclass,
 * optionally drawing a colored border along the rounded edge. Radius and border width are given in
 * dp and converted to pixels once in the constructor. transform runs the parent transformation
 * first, then paints that bitmap through a shader into a same-sized pooled bitmap shaped as a
 * rounded rectangle. equals, hashCode and the disk cache key depend on radius, border color and width.
 */
package cn.com.cyvonex.widget.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundTransform extends CenterCrop {

    private final float mRadius;
    private String mBorderColor;
    private float mBorderWidth=0;
    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        super();
        // Pixels are density times dp; e.g. 4 dp at density 2.0 gives an 8-pixel radius.
        this.mRadius = getDensity(context) * dp;
    }

    public GlideRoundTransform(Context context,int dp,String mBorderColor,int borderWidth){
        super();
        this.mRadius = getDensity(context) * dp;
        this.mBorderColor=mBorderColor;
        this.mBorderWidth=getDensity(context)*borderWidth;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap=super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // ARGB_8888 keeps an alpha channel so the cut-away corners stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        if (!TextUtils.isEmpty(mBorderColor)){
            Paint paintBorder=new Paint(Paint.ANTI_ALIAS_FLAG);
            // An unparsable color leaves 0, fully transparent, so no border shows, yet the path is
            // still inset by half the border width.
            int color=0;
            try {
                color=Color.parseColor(mBorderColor);
            }catch (Exception e){

            }
            paintBorder.setColor(color);
            paintBorder.setStyle(Paint.Style.STROKE);
            paintBorder.setStrokeWidth(mBorderWidth);

            drawRoundRect(canvas,paint,source.getWidth(),source.getHeight(),paintBorder);
        }else {
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        }
        return result;
    }

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean equals(Object o) {
        // Instances compare equal only when radius and border settings match, in line with
        // hashCode below.
        if (o instanceof GlideRoundTransform) {
            GlideRoundTransform other = (GlideRoundTransform) o;
            return mRadius == other.mRadius && mBorderWidth == other.mBorderWidth
                    && TextUtils.equals(mBorderColor, other.mBorderColor);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 1882111514;
        hash = 31 * hash + Float.floatToIntBits(mRadius);
        hash = 31 * hash + Float.floatToIntBits(mBorderWidth);
        hash = 31 * hash + (mBorderColor == null ? 0 : mBorderColor.hashCode());
        return hash;
    }

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The fixed ID, radius and border settings all go into the disk cache key.
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(8).putFloat(mRadius).putFloat(mBorderWidth).array());
        if (mBorderColor != null) {
            messageDigest.update(mBorderColor.getBytes(Key.CHARSET));
        }
    }

    private void drawRoundRect(Canvas canvas, Paint paint, float width, float height,Paint paintBorder) {
        // The path is inset by half the stroke so the border, centred on the path, stays inside
        // the bitmap; e.g. a 4 px border on a 100 px width puts the edges at 2 and 98.
        float borderWidthHalf = mBorderWidth / 2;
        float bottom = height - borderWidthHalf;
        float right = width - borderWidthHalf;
        Path path= new Path();
        float topLeftDiameter = mRadius;
        float topRightDiameter = mRadius;
        float bottomRightDiameter = mRadius;
        float bottomLeftDiameter = mRadius;
        // All four corners use the same radius, as x and y pairs in the order addRoundRect
        // expects: top-left, top-right, bottom-right, bottom-left.
        float[] radii = {topLeftDiameter, topLeftDiameter, topRightDiameter, topRightDiameter, bottomRightDiameter, bottomRightDiameter, bottomLeftDiameter, bottomLeftDiameter};
        path.addRoundRect(new RectF(borderWidthHalf, borderWidthHalf, right, bottom), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        canvas.drawPath(path,paintBorder);
    }
}
