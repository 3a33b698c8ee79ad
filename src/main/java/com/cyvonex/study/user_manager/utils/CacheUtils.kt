/*
 * Measures and clears the app's local storage for the settings screen: its cache and files
 * folders, Fresco's image caches and the WebView cache. The File extensions size and suicide walk
 * folder trees recursively. Both skip any entry whose name contains a word from strArray, together
 * with everything under it. getCacheSize adds up the two folders, and getCacheSizeString turns
 * that total into the clear-cache label.
 */
package com.cyvonex.study.user_manager.utils

import android.content.Context
import android.webkit.WebView
import cn.com.cyvonex.baseappfk.AppConfig
import cn.com.cyvonex.widget.utils.VLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.cyvonex.study.user_manager.ui.SettingActivity
import com.cyvonex.study.utils.ApplicationHelper
import java.io.File
import java.math.BigDecimal

class CacheUtils {
    companion object {

        /**
         * Holds lower-case words; a file or folder whose name contains one of them is neither
         * counted nor deleted.
         */
        private val strArray = arrayOf("sophix")

        /**
         * Needs a SettingActivity as the context, because the cast throws ClassCastException for
         * any other Context.
         */
        fun getCacheSize(context: Context): Long {
            val cacheDir = (context as SettingActivity).cacheDir
            var cacheDirlength = cacheDir.size()
            val filesDir = context.filesDir
            val filesDirlength = filesDir.size()
            return (cacheDirlength + filesDirlength)
        }

        fun clearCache(context: Context) {
            //delete app cache
            (context as SettingActivity).cacheDir.suicide()
            //delete app file
            context.filesDir.suicide()

            clearFrescoCache()
            // Passing true clears the WebView's disk cache as well as its memory cache.
            WebView(context).clearCache(true)
            //delete webview files
            val filePath: String = (ApplicationHelper.getmAppContext().getCacheDir().absolutePath + "/vkwebcache") //这里注意文件夹名是vkwebcache

            val webviewFile = File(filePath)
            if (webviewFile.exists()) {
                // File.delete removes a folder only when it is empty. Because suicide leaves
                // folders in place, this step removes vkwebcache only if it has no subfolders
                // left.
                webviewFile.delete()
            }

        }

        fun clearFrescoCache() {


            Fresco.getImagePipeline().clearMemoryCaches()
            Fresco.getImagePipeline().clearDiskCaches()
            Fresco.getImagePipeline().clearCaches()

        }


        /**
         * Sizes below 1 GiB always print in M, rounded half up to two places. For example, 5242880
         * bytes gives 5.00M, 0 gives 0.00M, and 1610612736 gives 1.50G.
         */
        fun Long.formatMemorySize(): String {

            val kiloByte = this / 1024.0
            val megaByte = kiloByte / 1024
            val gigaByte = megaByte / 1024

            if (gigaByte < 1) {
                return BigDecimal(megaByte.toString()).setScale(2, 4).toString() + "M"
            }

            val teraByte = gigaByte / 1024
            if (teraByte < 1) {
                return BigDecimal(gigaByte.toString()).setScale(2, 4).toString() + "G"
            }
            return BigDecimal(teraByte.toString()).setScale(2, 4).toString() + "T"

        }


        fun getCacheSizeString(context: Context): String {
            return "清除缓存 （${getCacheSize(context).formatMemorySize()}）"
        }

        fun getFrosecoCache(): Long {
            var size = Fresco.getImagePipelineFactory().mainFileCache.size
            // the cache reports -1 while its size is not known yet
            if (size == -1L) {
                size = 0
            }
            return size
        }

        fun getStrArray(): Array<String> {
            return strArray
        }

        // false when the lower-cased file name contains one of the excluded words
        fun outFile(file: File): Boolean {
            var result = true
            // The loop checks every word without stopping, and a single match is enough to exclude
            // the file. Because the name is lower-cased first, Sophix.log is also excluded.
            for (s in getStrArray()) {
                if (file.name.lowercase().contains(s)) {
                    result = false
                }
            }
            return result
        }


        fun File.size(): Long { //使用递归方式计算文件的大小
            var cacheDirlength = 0L
            try {
                if (AppConfig.DEBUG && this.isDirectory())
                    VLog.d("文件夹", this.name + "  大小:" + this.length())
                if (this.isFile() && outFile(this)) {
                    cacheDirlength += (this.length())
                }
                if (this.isDirectory() && outFile(this)) {
                    // An excluded folder adds nothing, including its contents. If any step of the
                    // walk throws, the exception is printed and the total reached so far is
                    // returned.
                    this.listFiles().forEach { file2: File ->
                        cacheDirlength += file2.size()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return cacheDirlength
        }

        /**
         * Deletes only files and leaves the folder tree itself in place.
         */
        fun File.suicide() {

            if (this.isFile && outFile(this)) {
                this.delete()
            }
            if (this.isDirectory && outFile(this)) {
                this.listFiles().forEach { file: File -> file.suicide() }
            }
        }
    }


}
