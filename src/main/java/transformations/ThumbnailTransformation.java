/*
 * The camera check's thumbnail shape: the picture with its corners rounded by the given radius
 * (pixels), drawn by Glide's TransformationUtils.
 */
package transformations;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds a bitmap's corners by a fixed pixel radius through Glide. equals, hashCode and
 * updateDiskCacheKey all derive from the class name plus the radius, so instances with the same
 * radius share Glide's memory and disk cache entries, while different radii get separate ones.
 */
public class ThumbnailTransformation extends BitmapTransformation {

    private final int radius;

    public ThumbnailTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight go unused, so the bitmap keeps its own size and only its corners
        // are clipped.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThumbnailTransformation && ((ThumbnailTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ThumbnailTransformation.class.getName().hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the class name followed by the radius digits; radius 12 appends "12", so each
        // radius gets its own disk cache entry.
        messageDigest.update((ThumbnailTransformation.class.getName() + radius).getBytes(StandardCharsets.UTF_8));
    }
}
