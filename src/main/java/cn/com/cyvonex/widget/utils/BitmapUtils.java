/*
 * Converts bitmaps to and from Base64 text and saves a Base64 image to the device. saveImage
 * checks the Activity and the input, then asks for write-storage permission. On grant it runs
 * startSave, which decodes with stringToBitmap and hands the bitmap to
 * BitmapSaveUtilsKt.saveToAlbum. Results reach the caller through ImageSaveListener.
 */
package cn.com.cyvonex.widget.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvonex.study.utils.permisson.VkPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Encodes as PNG, which is lossless, so the quality value is ignored; Base64.DEFAULT wraps the
     * output with line breaks.
     */
    public static String bitmaptoString(Bitmap bitmap){
        //将Bitmap转换成字符串
        String string=null;
        ByteArrayOutputStream bStream=new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,bStream);
        byte[] bytes=bStream.toByteArray();
        string= Base64.encodeToString(bytes,Base64.DEFAULT);
        return string;
    }

    private static void error(ImageSaveListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    /**
     * Invalid input, or a finishing or destroyed Activity, returns without calling the listener at
     * all; only a denied permission or a failed decode or save reports onFailure.
     */
    public static void saveImage(Activity activity, String base64Image, ImageSaveListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || TextUtils.isEmpty(base64Image)) {
            return;
        }
        VkPermission.with(activity).
                permisson(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                onGranted(data -> startSave(activity, base64Image, listener)).
                onDenied(data -> error(listener)).
                onStart();
    }

    /**
     * Writes the bitmap as JPEG into a cyvonex/image folder under the external cache, named by the
     * current time in milliseconds, and asks the media scanner to index it. Returns the file path,
     * or null when the folder cannot be made, compress reports failure, or writing throws.
     */
    private static String saveImageToGallery(Context context, Bitmap bmp) {
        String dir = context.getExternalCacheDir() + File.separator + "cyvonex/image";
        File rootFile = new File(dir);
        if (!rootFile.exists()) {
            boolean success = rootFile.mkdirs();
            if (!success) {
                return null;
            }
        }

        // 首先保存图片
        String fileName = System.currentTimeMillis() + ".jpg";
        File appDir = new File(rootFile, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(appDir);
            // 自己处理失败情况
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            Uri uri = Uri.fromFile(appDir);
            // The scan broadcast is sent before the compress result is checked.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return appDir.toString();
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void startSave(Activity activity, String base64Image, ImageSaveListener listener) {
        Bitmap bitmap = stringToBitmap(base64Image);
        if (bitmap == null) {
            error(listener);
            return;
        }

        // Two saves within the same millisecond get the same name.
        String id = System.currentTimeMillis() + ".jpg";

        Uri uri = BitmapSaveUtilsKt.saveToAlbum(bitmap, activity, id, "", 75);
        if (listener != null) {
            // A null Uri, or one whose string form is empty, counts as failure.
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                listener.onSuccess(uri.toString());
            } else {
                listener.onFailure();
            }
        }
    }

    /**
     * 将字符串转换成Bitmap类型
     */
    public static Bitmap stringToBitmap(String string){
        // Returns null when decoding throws, for example on malformed Base64, or when
        // BitmapFactory cannot decode the bytes.
        Bitmap bitmap=null;
        try {
            byte[] bitmapArray=Base64.decode(string,Base64.DEFAULT);
            bitmap= BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public interface ImageSaveListener {
        void onSuccess(String path);
        void onFailure();
    }
}
