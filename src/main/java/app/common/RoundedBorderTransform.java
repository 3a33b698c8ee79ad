/*
 * Glide bitmap transformation that clips the source to a rounded rectangle with a single radius
 * and can stroke a border around it. Radius and border width are given in dp and scaled by display
 * density at construction. roundCrop then chooses between a plain rounded fill and drawRoundRect,
 * which draws one inset path twice: first with the image shader, then with the border paint.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transform that renders rounded corners with optional border.
 */
public class RoundedBorderTransform extends BitmapTransformation {

    public static final String GLIDE_TRANSFORM_ID =
            "com.bumptech.glide.load.resource.bitmap.GlideRoundTransform";

    public static final byte[] GLIDE_TRANSFORM_ID_BYTES =
            GLIDE_TRANSFORM_ID.getBytes(Key.CHARSET);

    public final float radius;

    /**
     * A color string in a form Color.parseColor accepts; when it is null or empty, no border is
     * drawn and borderWidth is ignored.
     */
    public String borderColor;

    public float borderWidth = 0;

    public RoundedBorderTransform(Context context) {
        // Defaults to a 4 dp radius with no border.
        this(context, 4);
    }

    public RoundedBorderTransform(Context context, int dp) {
        super();
        radius = (getDensity(context) * dp);
    }

    /**
     * borderWidth is scaled like the radius, so 1.5 dp at density 2 becomes a 3 px stroke.
     */
    public RoundedBorderTransform(Context context, int dp, String borderColor, float borderWidth) {
        super();
        radius = (getDensity(context) * dp);
        this.borderColor = borderColor;
        this.borderWidth = getDensity(context) * borderWidth;
    }

    public final float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the output keeps the source dimensions.
        return roundCrop(pool, toTransform);
    }

    public final Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // pool.get returns a cleared bitmap, so the corners and any inset margin stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        if (!TextUtils.isEmpty(borderColor)) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int borderColorInt;
            try {
                // An unparseable color falls back to 0, which is fully transparent, so the border
                // becomes invisible while the image is still inset.
                borderColorInt = Color.parseColor(borderColor);
            } catch (Exception e) {
                borderColorInt = 0;
            }
            borderPaint.setColor(borderColorInt);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);

            drawRoundRect(canvas, paint, source.getWidth(), source.getHeight(), borderPaint);
        } else {
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }

        return result;
    }

    public final void drawRoundRect(Canvas canvas, Paint paint, float width, float height, Paint borderPaint) {
        // Strokes are centred on the path, so insetting by half the width keeps the whole border
        // inside the bitmap: a 4 px border gets a 2 px inset and covers 0 to 4 px from each edge.
        float borderInset = borderWidth / 2;
        Path path = new Path();
        float[] normalRadius = new float[8];
        // All eight x/y entries get the same radius, so corner order in the array does not matter
        // here.
        for(int i=3; i>=0; i--) {
            normalRadius[i*2] = radius;
            normalRadius[i*2+1] = radius;
        }
        RectF rectF = new RectF(borderInset, borderInset, width - borderInset, height - borderInset);
        path.addRoundRect(rectF, normalRadius, Path.Direction.CW);
        // The image is filled first and the border stroked over it, so the border covers the
        // image's outer edge.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, borderPaint);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((RoundedBorderTransform.class.getName() + ":" + radius + ":" + borderColor
                + ":" + borderWidth).getBytes(Key.CHARSET));
    }

    @Override
    public int hashCode() {
        int result = 1882111514;
        result = 31 * result + Float.floatToIntBits(radius);
        result = 31 * result + Float.floatToIntBits(borderWidth);
        result = 31 * result + (borderColor == null ? 0 : borderColor.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedBorderTransform)) return false;
        RoundedBorderTransform other = (RoundedBorderTransform) o;
        return radius == other.radius && borderWidth == other.borderWidth
                && TextUtils.equals(borderColor, other.borderColor);
    }
}
