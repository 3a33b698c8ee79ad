/*
 * File helpers of the camera check: empty and remove its folder, and read a recorded file as
 * Base64 for the upload.
 */
package cn.com.cyvonex.baseappfk.recognition.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

    /** Removes the folder with everything in it; a missing folder is left as it is. */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirWihtFile(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }

    /** The file's bytes in Base64; an unreadable file gives an empty string. */
    public static String fileToBase64(File file) {
        try {
            return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.DEFAULT);
        } catch (IOException e) {
            return "";
        }
    }
}
