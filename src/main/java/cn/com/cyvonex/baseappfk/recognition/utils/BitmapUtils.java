/*
 * Bitmap helpers of the camera check: rotate a frame, save it as a JPEG file, and cut a centred
 * square (or any size) out of it for the thumbnail.
 */
package cn.com.cyvonex.baseappfk.recognition.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** The bitmap turned by angle degrees; null stays null. */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap to path as a JPEG, creating its folder; returns whether it was written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The bitmap scaled to cover width by height and cut to it around its centre. */
    public static Bitmap centerCrop(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int scaledWidth = Math.max(width, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(height, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
    }
}
