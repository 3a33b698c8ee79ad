/*
 * Loads network images into ImageViews with Glide, always through the application context from
 * AppContextHolder rather than the view, so requests are not tied to an activity lifecycle. Both
 * methods build a fresh cross-fade transition per call and pass m_course_icon_default to both the
 * placeholder and error calls. loadRoundedImage differs only in adding a second transformation built from the
 * radius.
 */
package app.common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.cyvonex.appengine.utils.DensityUtils;
import com.cyvonex.app.module_commonbus.R;

import com.cyvonex.study.utils.ApplicationHelper;

/**
 * Glide image loading facade for app UI components.
 */
public class GlideImageLoader {

    public static void loadImage(ImageView imageView, String url) {
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();

        Glide.with(ApplicationHelper.getContext()).load(url)
                .transform(new CenterCrop())
                .placeholder(R.drawable.m_course_icon_default)
                .error(R.drawable.m_course_icon_default)
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                .into(imageView);
    }

    public static void loadRoundedImage(ImageView imageView,
                                        String url,
                                        int radius) {
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();

        Glide.with(ApplicationHelper.getContext()).load(url)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(ApplicationHelper.getContext(), radius)))
                .placeholder(R.drawable.m_course_icon_default)
                .error(R.drawable.m_course_icon_default)
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                .into(imageView);
    }
}
