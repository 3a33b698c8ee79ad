/*
 * Loads images into ImageViews with Glide. Most methods clip them with RoundedCorners, whose
 * radius is given in dp and converted to pixels. The avatar methods use a GlideRoundTransform
 * built from a color, a tip text and a size instead. The short loadCircleUrl overloads fill in the
 * application context, no default image and a 100 dp radius before delegating to the full
 * overload. Every Glide request here uses DiskCacheStrategy.ALL.
 */
package cn.com.cyvonex.widget.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyvonex.study.utils.ApplicationHelper;

public class RoundGlideUtils {
    public static void loadCircleUrl(String url, ImageView imageView) {
        // A default image of 0 means none, since only positive ids are applied.
        loadCircleUrl(ApplicationHelper.getmAppContext(), url, imageView, 0, 100f);
    }

    public static void loadCircleUrl(String url, ImageView imageView, int defaultImage) {
        loadCircleUrl(ApplicationHelper.getmAppContext(), url, imageView, defaultImage, 100f);
    }

    public static void loadCircleUrl(String url, ImageView imageView, int defaultImage, float radius) {
        loadCircleUrl(ApplicationHelper.getmAppContext(), url, imageView, defaultImage, radius);
    }

    public static void loadCircleUrlWithFitCenter(String url, ImageView imageView, int defaultImage, float radius) {
        // Uses the application context, so the request isn't tied to any activity's lifecycle.
        Context context = ApplicationHelper.getmAppContext();
        // FitCenter runs before RoundedCorners, so the image is scaled to fit first and the
        // rounding applies to the scaled result.
        RequestBuilder<Drawable> glideRequest = Glide
                .with(context)
                .load(url)
                .transform(new FitCenter(), new RoundedCorners(DeviceUtil.dp2px(context, radius)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        // A defaultImage of 0 or less skips both default-image calls. The second call gets the
        // view's current drawable when it has one, and otherwise the drawable for defaultImage.
        if (defaultImage > 0) {
            glideRequest = glideRequest.error(defaultImage)
                    .placeholder(imageView.getDrawable() == null ? ResourcesCompat.getDrawable(context.getResources(), defaultImage, null)
                            : imageView.getDrawable());
        }

        glideRequest.into(imageView);
    }

    public static void loadCircleDrawable(int resId, ImageView imageView) {
        // The resource is always clipped with a 100 dp radius and gets no default image.
        Context context = ApplicationHelper.getmAppContext();

        RequestBuilder<Drawable> glideRequest = Glide
                .with(context)
                .load(resId)
                .transform(new CenterCrop(), new RoundedCorners(DeviceUtil.dp2px(context, 100f)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);

        glideRequest.into(imageView);
    }

    /**
     * This is the full form the shorter overloads delegate to. The context passed in decides which
     * lifecycle Glide binds the request to.
     */
    public static void loadCircleUrl(Context context, String url, ImageView imageView, int defaultImage, float radius) {
        RequestBuilder<Drawable> glideRequest = Glide
                .with(context)
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(DeviceUtil.dp2px(context, radius)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        if (defaultImage > 0) {
            glideRequest = glideRequest.error(defaultImage)
                    .placeholder(imageView.getDrawable() == null ? ResourcesCompat.getDrawable(context.getResources(), defaultImage, null)
                            : imageView.getDrawable());
        }

        glideRequest.into(imageView);
    }

    public static void loadBorderImage(String avatar,
                                       ImageView imageview,
                                       int color,
                                       String tips,
                                       int size) {
        // Zero for both holders means neither is applied, because each one is set only when it is
        // positive.
        loadBorderImage(avatar, imageview, color, tips, size, 0, 0);
    }

    public static void loadBorderImage(String avatar,
                                       ImageView imageview,
                                       int color,
                                       String tips,
                                       int size,
                                       int placeHolder,
                                       int errorHolder) {
        // color, tips and size are passed to GlideRoundTransform, which runs after the first
        // transformation in the chain.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(),
                        new GlideRoundTransform(
                                ApplicationHelper.getmAppContext(),
                                color,
                                tips,
                                size))
                .dontAnimate();

        if (placeHolder > 0) {
            requestOptions = requestOptions.placeholder(placeHolder);
        }

        if (errorHolder > 0) {
            requestOptions = requestOptions.error(errorHolder);
        }

        // The application context is used here too, whichever screen holds imageview.
        Glide.with(ApplicationHelper.getmAppContext()).load(avatar).apply(requestOptions).into(imageview);
    }
}
