/*
 * Copies the content behind a Uri into a file path: it opens a read-only descriptor through the
 * ContentResolver and streams its bytes into a FileOutputStream. Any exception is printed and then
 * rethrown to the caller.
 */
package cn.com.cyvonex.widget.func.photo

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream

object FileCopyUtils {
    fun copyToPrivateDir(context: Context, fileUri: Uri, privatePath: String){
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        var inputStream: FileInputStream? = null
        try {
            // 复制文件
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(fileUri, "r")
            inputStream = FileInputStream(parcelFileDescriptor?.getFileDescriptor())
            val outputStream = FileOutputStream(privatePath)
            // use closes the output stream even when copyTo throws.
            outputStream.use { inputStream.copyTo(it) }
            inputStream.close()
            parcelFileDescriptor?.close() // 关闭ParcelFileDescriptor
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            inputStream?.close()
            parcelFileDescriptor?.close() // 确保在任何情况下都关闭ParcelFileDescriptor
        }
    }
}
