/*
 * Small view animations.
 */
package tk;

import android.view.View;

public class AnimUtils {
    /** Fades the view's alpha from `from` to `to` over `duration` ms after `delay` ms. */
    public static void fade(View view, long duration, long delay, float from, float to) {
        view.setAlpha(from);
        view.animate().alpha(to).setDuration(duration).setStartDelay(delay).start();
    }
}
