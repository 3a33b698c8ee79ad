/*
 * Loads an animated GIF into an image view through Glide (the study banner's .gif pictures), with
 * a placeholder while it loads and an error picture when it fails.
 */
package com.cyvonex.app.uicomponents.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderUtils {

    public static void loadGifImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).asGif().load(url).placeholder(placeholder).error(error).into(imageView);
    }
}
