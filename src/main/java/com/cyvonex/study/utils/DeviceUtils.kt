/*
 * Reads facts about the device for request headers, user agents and reports: brand, model and
 * system version from Build, the Android ID, the app's label, the real screen size in pixels and
 * inches, and the total memory.
 */
package com.cyvonex.study.utils

import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.view.WindowManager

object DeviceUtils {

    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND

    @JvmStatic
    fun getSystemModel(): String = Build.MODEL

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    /**
     * The release name, for example "13".
     */
    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE

    /**
     * Empty when the system holds no Android ID.
     */
    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * Full display size including the system bars, in the current orientation.
     */
    private fun realSize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        return point
    }

    @JvmStatic
    fun getRealScreenWidth(context: Context): Int = realSize(context).x

    @JvmStatic
    fun getRealScreenHeight(context: Context): Int = realSize(context).y

    /**
     * Diagonal in inches from the real pixel size and the display's x and y dpi.
     */
    @JvmStatic
    fun getScreenInches(context: Context): Float {
        val point = realSize(context)
        val dm = context.resources.displayMetrics
        val w = point.x / dm.xdpi
        val h = point.y / dm.ydpi
        return Math.sqrt((w * w + h * h).toDouble()).toFloat()
    }

    @JvmStatic
    fun getScreenInch(context: Context): Float = getScreenInches(context)

    /**
     * Total memory in bytes, as the system reports it.
     */
    @JvmStatic
    fun getRAMMemory(context: Context): Long {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return info.totalMem
    }

    /**
     * The app's versionName from its package info, empty when the package can't be read.
     */
    @JvmStatic
    fun getVersionName(): String {
        val context = ApplicationHelper.getmAppContext()
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The app's versionCode from its package info, 0 when the package can't be read.
     */
    @JvmStatic
    fun getVersionCode(): Int {
        val context = ApplicationHelper.getmAppContext()
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
    }
}
