/*
 * Loads an image URL into an ImageView with Glide, showing the placeholder while it loads and
 * the error picture when it fails.
 */
package com.cyvonex.app.uicomponents.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    public static void load(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        Glide.with(context).load(url).placeholder(placeholderResId).error(errorResId).into(imageView);
    }
}
