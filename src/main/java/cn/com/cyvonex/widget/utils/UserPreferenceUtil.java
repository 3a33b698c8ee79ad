/*
 * Caches data for the logged-out state in one private SharedPreferences file, holding either raw
 * JSON strings or bitmaps stored as Base64 text of a PNG. Both kinds share the same file and key
 * space, so a key written by one store method should be read by its matching get method.
 */
package cn.com.cyvonex.widget.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class UserPreferenceUtil {

    private static final String USER_NOTLOGGED_SP= "sp_not_logged_bitmap";

    public static Bitmap getNotloggedBitmap(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_NOTLOGGED_SP, Context.MODE_PRIVATE);
        // A missing key yields "" and so null below, and decodeStream returns null when the
        // decoded bytes are not an image.
        String value = sharedPreferences.getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            final byte[] bitmapArray = Base64.decode(value, Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bitmapArray);
            Bitmap bitmap = BitmapFactory.decodeStream(byteArrayInputStream);
            return bitmap;
        }
        return null;
    }

    public static void storeNotloggedBitmap(Context context, String key, Bitmap bitmap) {
        // Null or recycled bitmaps are ignored, and any value already stored under the key is
        // kept.
        if(bitmap == null || bitmap.isRecycled()){
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 90 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String imageString = new String(Base64.encodeToString(byteArray, Base64.DEFAULT));
        SharedPreferences preferences = context.getSharedPreferences(USER_NOTLOGGED_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, imageString);
        // apply writes in the background, whereas storeNotloggedJson uses commit, which writes
        // before returning.
        editor.apply();
    }

    public static String getNotLoggedJson(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(USER_NOTLOGGED_SP, Context.MODE_PRIVATE);
        // Returns "" rather than null when nothing is stored under the key.
        return preferences.getString(key, "");
    }

    public static void storeNotloggedJson(Context context, String key, String value){
        SharedPreferences preferences = context.getSharedPreferences(USER_NOTLOGGED_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
