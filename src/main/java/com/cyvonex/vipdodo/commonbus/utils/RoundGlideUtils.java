/*
 * Loads images through Glide with a rounded-border transformation, either into a callback or
 * straight into an ImageView. For resource ids, the request listener takes the result on Glide's
 * callback and posts to a main-looper Handler. There a BitmapDrawable is copied into a new mutable
 * bitmap and handed to DrawableListener, and any other drawable becomes an error code. URL loads
 * use no listener and pass placeholder and error drawables to the request options.
 */
package com.cyvonex.vipdodo.commonbus.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.j;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyvonex.study.utils.ApplicationHelper;

import app.common.RoundedBorderTransform;

public class RoundGlideUtils {

    /**
     * Bound to the main looper, so everything posted here, including both DrawableListener
     * callbacks, runs on the UI thread.
     */
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public interface DrawableListener {

        /**
         * Receives 0 when the load fails and 1 when the loaded drawable is not a BitmapDrawable.
         */
        void onError(int code);

        void onGetDrawable(BitmapDrawable drawable);
    }

    public static BitmapDrawable copyDrawable(BitmapDrawable source) {
        return copyBitmapDrawable(source);
    }

    /**
     * Copies the pixels with copy(config, true), producing a mutable bitmap the caller owns apart
     * from the drawable Glide returned; it is wrapped with the application's resources.
     */
    @NonNull
    public static BitmapDrawable copyBitmapDrawable(BitmapDrawable drawable) {
        Bitmap sourceBitmap = drawable.getBitmap();
        Bitmap copiedBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        return new BitmapDrawable(ApplicationHelper.getAppContext().getResources(), copiedBitmap);
    }

    /**
     * The callback runs on the main thread after the load; drawableListener may be null, in which
     * case the result is dropped.
     */
    static public void loadRoundedResource(int resource,
                                           ImageView imageView,
                                           int roundRadius,
                                           String borderColor,
                                           int borderWidth,
                                           final DrawableListener drawableListener) {
        Glide.with(ApplicationHelper.getAppContext())
            .load(resource)
            .F0(
                new j(),
                new RoundedBorderTransform(ApplicationHelper.getAppContext(), roundRadius, borderColor, borderWidth)
            )
            .j()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .x0(false)
            .b1(new RequestListener<Drawable>() {

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning true tells Glide the event is handled, so Glide does not also pass
                    // the drawable to the target itself.
                    getMainHandler().post(() -> notifyDrawable(resource, drawableListener));
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Failure is reported as code 0 on the main thread; the GlideException is not
                    // passed on.
                    getMainHandler().post(() -> notifyError(drawableListener));
                    return true;
                }

                private void notifyError(DrawableListener drawableListener) {
                    if (drawableListener != null) {
                        drawableListener.onError(0);
                    }
                }

                private void notifyDrawable(Drawable resource, DrawableListener drawableListener) {
                    if (resource instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                        // The listener gets a copy, never the drawable Glide delivered.
                        bitmapDrawable = copyDrawable(bitmapDrawable);

                        if (drawableListener != null) {
                            drawableListener.onGetDrawable(bitmapDrawable);
                        }
                    } else {
                        if (drawableListener != null) {
                            drawableListener.onError(1);
                        }
                    }
                }

            })
            .into(imageView);
    }

    /**
     * Variant with no callback: the result goes into imageView, and roundRadius, borderColor and
     * borderWidth feed RoundedBorderTransform as in loadRoundedResource.
     */
    static public void loadRoundedUrl(String url,
                                      ImageView imageView,
                                      int roundRadius,
                                      String borderColor,
                                      int borderWidth,
                                      Drawable placeholder,
                                      Drawable error) {
        Glide.with(ApplicationHelper.getAppContext())
            .load(url)
                .apply(new RequestOptions()
                    .F0(
                        new j(),
                        new RoundedBorderTransform(ApplicationHelper.getAppContext(), roundRadius, borderColor, borderWidth)
                    )
                    .j()
                    .o0(placeholder)
                    .p(error)
                )
        .into(imageView);
    }

}
