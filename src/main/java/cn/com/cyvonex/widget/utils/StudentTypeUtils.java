/*
 * Shows the student-type image from a URL in a SimpleDraweeView, and hides the view entirely
 * (GONE) when the URL is null or empty.
 */
package cn.com.cyvonex.widget.utils;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class StudentTypeUtils {

    public static void setStuType(String url, SimpleDraweeView view) {
        if (!TextUtils.isEmpty(url)) {
            view.setVisibility(View.VISIBLE);
            view.setImageURI(url);
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
