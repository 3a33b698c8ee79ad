/*
 * Looks up a running process's name by pid and uses it to tell whether that process is the app's
 * main process.
 */
package com.cyvonex.appengine.network.kt.ext

import android.app.ActivityManager
import android.app.Application
import android.content.Context

/**
 * 根据pId获取processName
 * @param pid 进程ID
 * @return String
 */
fun Application.processNameByProcessId(pid: Int): String {
    val am = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningApps = am.runningAppProcesses as List<ActivityManager.RunningAppProcessInfo>
    // Linear scan of the running processes; if no entry has the pid, the empty string is returned,
    // and thisProcessIsMain then gives false.
    runningApps.forEach {
        if (pid == it.pid) {
            return it.processName
        }
    }
    return ""
}

/**
 * 判断该进程是否是主进程
 * @param p 进程ID
 * @return Boolean
 */
fun Application.thisProcessIsMain(p: Int): Boolean {
    // The main process runs under the package name by default, so other processes of the app fail
    // this comparison.
    return processNameByProcessId(p) == applicationContext.packageName
}
