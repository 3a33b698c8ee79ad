/*
 * Fixes the "apks" folder under the app's external files directory for downloads.
 */
package apkdownload;

import java.io.File;

import x2.AppContextHolder;

public class ApkPaths {
    public static final String DIR_APK_DOWNLOAD = AppContextHolder.getContext().getExternalFilesDir(null).getAbsolutePath()
            + File.separator + "apks";
}
