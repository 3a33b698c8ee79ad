/*
 * Glide bitmap transformation that redraws the decoded bitmap at its own size, clipped to a
 * rounded rectangle whose four corner radii are set independently. The constructor scales the
 * radii from dp by display density, and roundCrop then fills a rounded path with a shader of the
 * source.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transform that rounds each corner with its own radius.
 */
public class RoundCornerTransform extends BitmapTransformation {

    public static final String GLIDE_TRANSFORM_ID =
            "com.bumptech.glide.load.resource.bitmap.GlideRoundTransform";

    public static final byte[] GLIDE_TRANSFORM_ID_BYTES =
            GLIDE_TRANSFORM_ID.getBytes(Key.CHARSET);

    public float topLeftRadius = 0;
    public float topRightRadius = 0;
    public float bottomLeftRadius = 0;
    public float bottomRightRadius = 0;

    public RoundCornerTransform(Context context, int radius) {
        this(context, radius, radius, radius, radius);
    }

    /**
     * The parameter order is top-left, top-right, bottom-left, bottom-right. Each value is
     * multiplied by density, so 8 at density 3 becomes 24 px.
     */
    public RoundCornerTransform(Context context, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        super();
        topLeftRadius = (getDensity(context) * topLeft);
        topRightRadius = (getDensity(context) * topRight);
        bottomLeftRadius = (getDensity(context) * bottomLeft);
        bottomRightRadius = (getDensity(context) * bottomRight);
    }

    public final float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result always matches the source size.
        return roundCrop(pool, toTransform);
    }

    public final Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // pool.get hands back a cleared bitmap, so pixels outside the rounded path stay
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        // The path rectangle equals the bitmap size, so the shader maps each source pixel to the
        // same position and CLAMP never has to extend edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        Path path = new Path();

        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        float[] radius = new float[8];

        // addRoundRect reads x/y pairs clockwise from top-left (top-left, top-right, bottom-right,
        // bottom-left), which is why bottomRight fills slots 4 and 5 before bottomLeft.
        radius[0] = radius[1] = topLeftRadius;
        radius[2] = radius[3] = topRightRadius;
        radius[4] = radius[5] = bottomRightRadius;
        radius[6] = radius[7] = bottomLeftRadius;
        path.addRoundRect(rect, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The fixed id bytes and the four radii go into Glide's disk cache key.
        messageDigest.update(GLIDE_TRANSFORM_ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(16).putFloat(topLeftRadius).putFloat(topRightRadius)
                .putFloat(bottomLeftRadius).putFloat(bottomRightRadius).array());
    }

    @Override
    public int hashCode() {
        int result = 1882111514;
        result = 31 * result + Float.floatToIntBits(topLeftRadius);
        result = 31 * result + Float.floatToIntBits(topRightRadius);
        result = 31 * result + Float.floatToIntBits(bottomLeftRadius);
        return 31 * result + Float.floatToIntBits(bottomRightRadius);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundCornerTransform)) return false;
        RoundCornerTransform other = (RoundCornerTransform) o;
        return topLeftRadius == other.topLeftRadius && topRightRadius == other.topRightRadius
                && bottomLeftRadius == other.bottomLeftRadius && bottomRightRadius == other.bottomRightRadius;
    }
}
