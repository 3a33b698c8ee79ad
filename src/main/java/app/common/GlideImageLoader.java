/*
 * Loads network images into ImageViews with Glide, always through the application context from
 * AppContextHolder rather than the view, so requests are not tied to an activity lifecycle. Both
 * methods build a fresh cross-fade transition per call and pass m_course_icon_default to both the
 * n0 and o calls. loadRoundedImage differs only in adding a second transformation built from the
 * radius.
 */
package app.common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.j;
import com.bumptech.glide.load.resource.bitmap.u_2;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.dami.cyvonex.engine.utils.DensityUtils;
import com.cyvonex.app.module_commonbus.R;

import com.cyvonex.study.utils.ApplicationHelper;
import imagetransition.TransitionOptionsHelper;

/**
 * Glide image loading facade for app UI components.
 */
public class GlideImageLoader {

    public static void loadImage(ImageView imageView, String url) {
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();

        Glide.with(ApplicationHelper.getContext()).load(url)
                .A0(new j())
                .n0(R.drawable.m_course_icon_default)
                .o(R.drawable.m_course_icon_default)
                .transition(TransitionOptionsHelper.crossFade(crossFadeFactory))
                .into(imageView);
    }

    public static void loadRoundedImage(ImageView imageView,
                                        String url,
                                        int radius) {
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();

        Glide.with(ApplicationHelper.getContext()).load(url)
                .F0(new j(), new u_2(DensityUtils.dp2px(ApplicationHelper.getContext(), radius)))
                .n0(R.drawable.m_course_icon_default)
                .o(R.drawable.m_course_icon_default)
                .transition(TransitionOptionsHelper.crossFade(crossFadeFactory))
                .into(imageView);
    }
}
