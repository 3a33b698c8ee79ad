/*
 * Fresco helpers: builds the Uri of a network address or of a drawable resource, and loads a Uri
 * into a SimpleDraweeView, optionally with rounded corners and resized to a width and height.
 */
package com.cyvonex.study.utils;

import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoUtil {

    public static Uri getUriByNet(String url) {
        return Uri.parse(url == null ? "" : url);
    }

    public static Uri getUriByRes(int resId) {
        return UriUtil.getUriForResourceId(resId);
    }

    public static void loadView(Uri uri, SimpleDraweeView view) {
        view.setImageURI(uri);
    }

    /**
     * Loads uri with the given corner radii (px: top left, top right, bottom right, bottom left);
     * a positive width and height decode the picture at that size, -1 keeps its own.
     */
    public static void loadCornersView(Uri uri, SimpleDraweeView view, float topLeft, float topRight,
                                       float bottomRight, float bottomLeft, int width, int height) {
        view.getHierarchy().setRoundingParams(
                RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft));
        if (width > 0 && height > 0) {
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                            .setResizeOptions(new ResizeOptions(width, height)).build())
                    .build());
        } else {
            view.setImageURI(uri);
        }
    }
}
