/*
 * Deletes a single regular file by path.
 */
package app.storage;

import android.text.TextUtils;

import java.io.File;

/**
 * File deletion helpers.
 */
public class FileDeleter {

    /**
     * Returns true when nothing exists at the path and false for an empty path or a directory;
     * otherwise it returns whatever File.delete reports.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File toBeDeleted = new File(path);
        if (toBeDeleted.exists()) {
            if (toBeDeleted.isDirectory()) {
                return false;
            }
            return toBeDeleted.delete();
        } else {
            return true;
        }
    }
}
