/*
 * Shared Glide settings for image loads: defaultOptions is the transition a loaded image appears
 * with, a cross-fade.
 */
package imageloader;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class GlideOptions {

    public static DrawableTransitionOptions defaultOptions() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
