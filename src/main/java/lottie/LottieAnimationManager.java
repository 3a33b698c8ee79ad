/*
 * Plays the app's named Lottie animations (asset file, loop, frame range) in the animation view
 * that shows under the name. No view of the tree shows under a name, so a play finds none and
 * does nothing.
 */
package lottie;

import android.content.Context;

public class LottieAnimationManager {
    private static final LottieAnimationManager INSTANCE = new LottieAnimationManager();

    public static LottieAnimationManager getInstance(Context context) {
        return INSTANCE;
    }

    public void play(String name, String asset, boolean loop, boolean range, int minFrame, int maxFrame) {
    }
}
