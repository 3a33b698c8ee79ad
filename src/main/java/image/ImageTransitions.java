/*
 * The transition the app's Glide loads fade in with.
 */
package image;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ImageTransitions {
    public static DrawableTransitionOptions defaultTransition() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
