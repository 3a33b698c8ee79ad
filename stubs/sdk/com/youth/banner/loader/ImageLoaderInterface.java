/*
 * Stand-in for youth banner 1.x (not served by any registry): how a banner gets its page views. It
 * makes one view per page and puts a page's image (whatever the app handed to update) into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
