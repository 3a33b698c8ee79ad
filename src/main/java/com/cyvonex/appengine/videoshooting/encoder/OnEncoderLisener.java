/*
 * Callbacks of the camera recorder's encoder: the saved video's path when encoding stops (null when
 * nothing was saved), and each screenshot frame taken while recording.
 */
package com.cyvonex.appengine.videoshooting.encoder;

import android.graphics.Bitmap;

public interface OnEncoderLisener {
    void encodeStop(String saveVideoPath);

    void onScreenShotResult(Bitmap bitmap);
}
