/*
 * Turns an image or link address into a Uri; a null address gives an empty Uri.
 */
package cn.com.cyvonex.widget.utils;

import android.net.Uri;

public class UriUtils {

    public static Uri parse(String url) {
        return Uri.parse(url == null ? "" : url);
    }
}
