/*
 * Adds Application extensions that find a process name by matching a pid against the running app
 * processes, and that treat a pid as the main process when that name equals the package name.
 */
package com.cyvonex.study.network.kt.ext

import android.app.ActivityManager
import android.app.Application
import android.content.Context

fun Application.processNameByProcessId(processId: Int): String {
    val activityManager = (applicationContext.getSystemService(Context.ACTIVITY_SERVICE) ?: null ) as ActivityManager
    val runningAppProcesses = activityManager.runningAppProcesses as List<ActivityManager.RunningAppProcessInfo>
    for (processInfo in runningAppProcesses) {
        //根据进程的信息获取当前进程的名字 
        if ( processId == processInfo.pid) {
            return processInfo.processName
        }
    }
    // Reached when no running process has the given pid, so callers get an empty string rather
    // than null.
    return  ""
}

fun Application.thisProcessIsMain(processId: Int):Boolean{
    return  processNameByProcessId(processId) == applicationContext.packageName
}
