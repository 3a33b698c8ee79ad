/*
 * Binds and unbinds this device for push (the push token from PushManager), stores push-binding
 * values and unbind-failure values in shared preferences, and can post a
 * persistent notification that opens a debug screen. clearAllNotifacation cancels every
 * notification and then calls showDebugNotification, so the debug entry comes back after each
 * clear. The key strings are mutable vars that the save methods read at call time.
 */
package com.cyvonex.study.user_manager.utils

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.cyvonex.study.user_manager.R
import com.cyvonex.study.user_manager.http.HttpServer
import com.cyvonex.study.utils.ApplicationHelper
import com.cyvonex.study.utils.DeviceUtils
import com.cyvonex.study.utils.ToastHelper
import i7.PushManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kids.KidsManager
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil as SharePreUtil

object PushNetworkUtils {

    var UNBIND_ERROR_ID = "error_unbind_id"
    var UNBIND_ERROR_TOKEN = "error_unbind_token"
    var BIND_USER_TOKEN = "bind_user_toke"
    var BIND_PUSH_TOKEN = "bind_push_token"

    /**
     * Binds this device's push token to the signed-in user; once the server has bound it the user
     * id and push token are saved.
     */
    fun bindPushDevice() {
        val context = ApplicationHelper.mAppContext
        val userId = KidsManager.getUserId()
        val pushToken = PushManager.getToken(context)
        HttpServer.post().bindPush(DeviceUtils.getAndroidId(context), pushToken, KidsManager.getToken(), PushManager.CHANNEL)
            .subscribeOn(Schedulers.io())
            .subscribe({ if (it.code == "200") saveBindInfo(userId, pushToken) }, { it.printStackTrace() })
    }

    /**
     * Unbinds this device from the user whose token and parent id are held now; the saved binding
     * is cleared, or a failed unbind's token and parent id are saved. showToast shows the answer.
     */
    fun unbindPushDevice(showToast: Boolean) {
        val context = ApplicationHelper.mAppContext
        val token = KidsManager.getToken()
        val parentId = KidsManager.getParentId()
        HttpServer.post().unbindPush(DeviceUtils.getAndroidId(context), parentId, token, PushManager.CHANNEL)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == "200") saveBindInfo("", "") else saveUnbindError(token, parentId)
                if (showToast) ToastHelper.showLong(it.msg)
            }, { saveUnbindError(token, parentId) })
    }

    /**
     * 清空所有通知
     */
    private fun clearAllNotifacation() {
        try {
            val service = ApplicationHelper.mAppContext.getSystemService(Context.NOTIFICATION_SERVICE)
            (service as NotificationManager).cancelAll()

            showDebugNotification()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the user id under the BIND_USER_TOKEN key and the push token under BIND_PUSH_TOKEN.
     */
    private fun saveBindInfo(userId: String, token: String) {

        SharePreUtil.saveStringData(ApplicationHelper.mAppContext, BIND_USER_TOKEN, userId)
        SharePreUtil.saveStringData(ApplicationHelper.mAppContext, BIND_PUSH_TOKEN, token)
    }

    /**
     * Records the user token and parent id of an unbind that failed, under the two UNBIND_ERROR
     * keys.
     */
    fun saveUnbindError(userToken: String, parentId: String) {
        SharePreUtil.saveStringData(ApplicationHelper.mAppContext, UNBIND_ERROR_TOKEN, userToken)
        SharePreUtil.saveStringData(ApplicationHelper.mAppContext, UNBIND_ERROR_ID, parentId)
    }


    /**
     * 用于debug通知跳转
     */
    fun showDebugNotification() {
        // When ApplicationHelper.debug is false nothing is posted, which also makes the re-post in
        // clearAllNotifacation do nothing.
        if (!ApplicationHelper.debug) {
            return
        }
        val manager = ApplicationHelper.getmAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The intent is implicit and resolved by its action. CATEGORY_DEFAULT lets it match an
        // activity's intent filter for startActivity, and NEW_TASK is needed because the launch
        // comes from the application context rather than an Activity.
        val intent = Intent("com.cyvonex.studypad.debug.ui.DebugActivity")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val mAppContext: Application = ApplicationHelper.mAppContext
        // UPDATE_CURRENT reuses one PendingIntent that can fire on every tap. IMMUTABLE stops the receiver from
        // filling in the intent, and an explicit mutability flag is required when targeting
        // Android 12 or later.
        val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // The analytics helper is called before and after getActivity with the same context,
        // request code, intent and flags, so it can link a later click to this notification.
        PushAutoTrackHelper.hookIntentGetActivity(mAppContext, 1, intent, pendingIntentFlags)
        val pendingIntent = PendingIntent.getActivity(
            mAppContext, 1,
            intent, pendingIntentFlags
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, mAppContext, 1, intent, pendingIntentFlags)

        var notification: Notification? = null
        //如果sdk版本 >= 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "channel_01"
            val channelName = "渠道名"
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(channelId, channelName, importance)
            manager.createNotificationChannel(channel)

            notification = Notification.Builder(ApplicationHelper.mAppContext).setChannelId(channelId)
                .setContentTitle("debug界面入口").setContentText("点击我").setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build()
        } else {
            // Compat path for releases before Android 8.0, where the channel id has no effect.
            val builder = NotificationCompat.Builder(ApplicationHelper.mAppContext)
                .setContentTitle("debug界面入口").setContentText("点击我").setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true) //使其不可删除
                .setContentIntent(pendingIntent)
                .setChannelId("channel_01")
            notification = builder.build()
        }
        //拿到Notification直接调用
        notification?.flags = notification?.flags!! or Notification.FLAG_NO_CLEAR//开启通知的常驻模式
        // The id is fixed, so repeated calls replace the same notification instead of stacking new
        // ones.
        manager.notify(111123, notification)
        PushAutoTrackHelper.onNotify(manager, 111123, notification)
    }

}
