/*
 * Files of the video-shooting module: whether a source video exists, its length in milliseconds
 * (0 when unknown), saving a screenshot frame as a JPEG under the external cache's "shortVideo"
 * folder, and deleting a folder with everything in it.
 */
package com.cyvonex.appengine.videoshooting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Groups static file helpers for the video-shooting screens. Each helper catches its failures: the
 * duration reader logs and returns 0, the frame saver logs and still returns its path, and the
 * delete helper ignores failed deletes.
 */
public class FileUtils {

    public static boolean checkVideoExit(String path) {
        // False for a null or empty path and for a path that names a directory.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static long getRingDuring(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An unreadable path throws IllegalArgumentException here, and a non-numeric duration
            // makes parseLong throw NumberFormatException; the RuntimeException catch turns both
            // into 0.
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            LogTools.e("duration of " + path + ": " + e.getMessage());
            return 0L;
        } finally {
            // Release runs on every path, and its own failure is swallowed so it cannot replace
            // the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static String saveBitmap(Bitmap bitmap, Context context) {
        File dir = new File(context.getExternalCacheDir(), "shortVideo");
        dir.mkdirs();
        // Named by millisecond time, so two saves in the same millisecond write to the same file.
        File file = new File(dir, "frame_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogTools.e("save frame: " + e.getMessage());
        }
        // The path is returned even when writing failed, so the file may be missing or empty.
        return file.getAbsolutePath();
    }

    /**
     * Deletes depth-first: contents go before each folder because a folder still holding files
     * cannot be deleted.
     */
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
}
