/*
 * Transition options of the app's Glide loads.
 */
package image;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class GlideOptions {
    public static DrawableTransitionOptions crossFade(int durationMillis) {
        return DrawableTransitionOptions.withCrossFade(durationMillis);
    }
}
