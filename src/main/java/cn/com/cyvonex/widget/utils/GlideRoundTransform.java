/*
 * Glide bitmap transformation that rounds the corners of the image made by its superclass,
 * optionally drawing a colored border along the rounded edge. Radius and border width are given in
 * dp and converted to pixels once in the constructor. transform runs the parent transformation
 * first, then paints that bitmap through a shader into a same-sized pooled bitmap shaped as a
 * rounded rectangle. equals, hashCode and the disk cache key are the same for every instance.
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
        // Any two instances compare equal, whatever their radius or border, in line with the
        // constant hashCode below.
        return o instanceof GlideRoundTransform;
    }

    @Override
    public int hashCode() {
        return 1882111514;
    }

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the fixed ID goes into the disk cache key, so radius and border do not change it.
        messageDigest.update(ID_BYTES);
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
