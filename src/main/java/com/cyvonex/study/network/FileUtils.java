/*
 * Where downloaded files live: a file downloaded from a link is kept in the app's "download"
 * cache folder under the last segment of the link's path, so the same link always maps to the
 * same file and a second open finds it there.
 */
package com.cyvonex.study.network;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvonex.study.utils.ApplicationHelper;

import java.io.File;

public class FileUtils {

    public static File getFile(String url) {
        File dir = new File(ApplicationHelper.getmAppContext().getCacheDir(), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url.hashCode());
        }
        return new File(dir, name);
    }

    public static boolean checkFileExist(String url) {
        return !TextUtils.isEmpty(url) && getFile(url).exists();
    }
}
