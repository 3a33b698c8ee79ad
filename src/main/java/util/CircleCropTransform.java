/*
 * Crops a Glide image to a circle (Glide's CircleCrop); the context is the caller's.
 */
package util;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class CircleCropTransform extends CircleCrop {
    public CircleCropTransform(Context context) {
    }
}
