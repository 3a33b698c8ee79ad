/*
 * Fresco helpers: builds the Uri of a network address or of a drawable resource, and loads a Uri
 * into a SimpleDraweeView.
 */
package com.cyvonex.study.utils;

import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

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
}
