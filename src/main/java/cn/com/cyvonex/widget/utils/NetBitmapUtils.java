/*
 * Fetches images through the Fresco pipeline, either just to fill its cache or to hand a decoded
 * bitmap to the caller. Both methods subscribe with CallerThreadExecutor, so the subscriber runs
 * on whatever thread the pipeline delivers on. A Handler on the main looper moves the success
 * calls to the main thread. Listeners may be null, and every call to them is guarded.
 */
package cn.com.cyvonex.widget.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyvonex.study.utils.ApplicationHelper;

public class NetBitmapUtils {

    public interface BitmapListener {

        void onError();

        void onGetBitmap(Bitmap bitmap);

    }

    public interface CacheListener {

        void onError();

        void onSuccess();
    }

    public static void cacheBitmap(Context context, String parse, CacheListener cacheListener) {
        // An empty URL fails at once, on the calling thread, before any request is made.
        if (TextUtils.isEmpty(parse)) {
            if (cacheListener != null) cacheListener.onError();
            return;
        }

        final Handler handler = new Handler(context.getMainLooper());
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(UriUtils.parse(parse))
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(request, ApplicationHelper.getmAppContext());

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // Any result counts as success, including a null bitmap, and the bitmap itself is
                // not used.
                handler.post(() -> {
                    if (cacheListener != null) cacheListener.onSuccess();
                });
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                handler.post(() -> {
                    if (cacheListener != null) cacheListener.onError();
                });
            }
        }, CallerThreadExecutor.getInstance());

    }

    /**
     * Calls onError on the current thread, without posting to the main looper.
     */
    private static void error(BitmapListener listener) {
        if (listener != null) listener.onError();
    }

    public static void getBitmap(Activity activity,String parse, BitmapListener bitmapListener) {
        final Handler handler = new Handler(activity.getMainLooper());
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(UriUtils.parse(parse))
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(request, ApplicationHelper.getmAppContext());

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // A null or recycled bitmap is reported as an error, here on the delivery thread
                // rather than on the main thread.
                if (bitmap == null || bitmap.isRecycled()) {
                    error(bitmapListener);
                    return;
                }

                // The pipeline's bitmap is only valid inside this callback, so a mutable copy with
                // the same config is made before posting, and the listener receives that copy.
                final Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                handler.post(() -> {
                    if (bitmapListener != null) bitmapListener.onGetBitmap(copy);
                });

            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // Failures also reach the listener off the main thread.
                error(bitmapListener);
            }
        }, CallerThreadExecutor.getInstance());

    }

}
