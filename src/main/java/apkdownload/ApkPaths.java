/*
 * Fixes the "apks" folder under the app's external files directory for downloads.
 */
package apkdownload;

import java.io.File;

import com.cyvonex.study.utils.ApplicationHelper;

public class ApkPaths {
    public static final String DIR_APK_DOWNLOAD = ApplicationHelper.getContext().getExternalFilesDir(null).getAbsolutePath()
            + File.separator + "apks";
}
