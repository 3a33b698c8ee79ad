/*
 * Saves a bitmap into the device's pictures (storage.ImageSaver), named by the current time;
 * true when it was saved.
 */
package gallery;

import android.app.Activity;
import android.graphics.Bitmap;

import storage.ImageSaver;

public class GallerySaver {

    public static boolean saveBitmap(Activity activity, Bitmap bitmap) {
        return bitmap != null
                && ImageSaver.saveBitmap(bitmap, activity, System.currentTimeMillis() + ".jpg", "dodo", 100) != null;
    }
}
