/*
 * Saves a bitmap as a JPEG into the shared Pictures collection (MediaStore), under an optional
 * sub-folder, and returns the new entry's content Uri, or null when the entry cannot be made or
 * written (a half-written entry is deleted).
 */
package cn.com.cyvonex.widget.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

fun Bitmap.saveToAlbum(context: Context, fileName: String, relativePath: String?, quality: Int): Uri? {
    val resolver = context.contentResolver
    val values = ContentValues()
    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    val folder = if (relativePath.isNullOrEmpty()) Environment.DIRECTORY_PICTURES
    else Environment.DIRECTORY_PICTURES + File.separator + relativePath
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder)
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
    } else {
        @Suppress("DEPRECATION")
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            relativePath ?: "")
        dir.mkdirs()
        @Suppress("DEPRECATION")
        values.put(MediaStore.Images.Media.DATA, File(dir, fileName).absolutePath)
    }
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    val written = try {
        resolver.openOutputStream(uri)?.use { compress(Bitmap.CompressFormat.JPEG, quality, it) } ?: false
    } catch (e: Exception) {
        false
    }
    if (!written) {
        resolver.delete(uri, null, null)
        return null
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val done = ContentValues()
        done.put(MediaStore.Images.Media.IS_PENDING, 0)
        resolver.update(uri, done, null, null)
    }
    return uri
}
