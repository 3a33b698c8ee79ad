/*
 * A process-wide singleton holds the current classroom's context: user, room, type, course name,
 * URL and entry scene. This state is filled from classroom enter and exit URIs or through the
 * setters. handleRecordUri copies the recognized query parameters and then branches on enterScene.
 * The default scene fires an analytics event and, on enter, sets a crash tag. Scene "1" clears the
 * room fields on exit, shows a debug dialog on enter in debug builds, and sets a crash tag.
 * enterScene is reset after every URI, so each URI must carry its own scene.
 */
package com.lorsanex.bobbyclass.application

import android.app.Activity
import android.net.Uri
import android.os.Handler

import androidx.fragment.app.FragmentActivity

import cn.com.cyvonex.baseappfk.netcheck.TopActUtils
import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.widget.bean.CommonDialogData
import cn.com.cyvonex.widget.utils.CommonDialogUtils
import cn.com.cyvonex.widget.utils.VLog

import com.tencent.bugly.crashreport.CrashReport
import com.cyvonex.appengine.network.kt.ext.isNull
import com.cyvonex.study.utils.ApplicationHelper

object ClassroomRecordManager {

    const val RECORD_ENTER_ACTION = "recordEnterClassrooom"
    const val RECORD_EXIT_ACTION = "recordExitClassroom"
    private var logTag = "CrashSensorClient"

    /** 用户Id **/
    private var userId = "";
    /** 教室Id **/
    private var roomId = ""
    /** 教室分类Id **/
    private var classroomType = "learning-center"
    /** 课程名称 **/
    private var courseName = ""
    /** 教室链接 **/
    private var roomUrl = ""
    /** 进入教室的方式 **/
    private var enterScene = ""


    fun recordEnterClassroom(uri: Uri) {

        handleRecordUri(uri, RECORD_ENTER_ACTION)
    }

    fun recordExitClassroom(uri: Uri) {

        handleRecordUri(uri, RECORD_EXIT_ACTION)
    }

    fun getRoomUrl() = roomUrl

    fun getUserId() = userId

    fun getCourseName() = courseName

    /**
     * Returns false after an exit in scene "1", because that exit restores the default type.
     */
    fun isNonDefaultClassroom() = "learning-center" != classroomType

    fun getRoomId() = roomId

    fun getEnterScene() = enterScene

    fun getClassroomType() = classroomType

    fun buildSensorParams(crashType: String, errMsg: String): HashMap<String, String> {
        val sensorProperties: HashMap<String, String> = HashMap()
        sensorProperties["room_id"] = roomId
        sensorProperties["type"] = classroomType
        sensorProperties["course_name"] = courseName // 课程名称
        // The room URL travels under the "message" key.
        sensorProperties["message"] = roomUrl //信息
        sensorProperties["str1"] = crashType // input what type of error has happened
        sensorProperties["str2"] = errMsg // error detail message
        return sensorProperties
    }


    fun handleRecordUri(uri: Uri, type: String) {
        try {
            // Only the listed keys are copied, and absent keys keep their earlier values, so state
            // builds up across calls. The "" + prefix turns a null result into the text "null".
            val queryParameterNames = uri.queryParameterNames
            for (key in queryParameterNames) {
                when (key) {
                    "onlineclassId" -> roomId = "" + uri.getQueryParameter(key)
                    "enterScene" -> enterScene = "" + uri.getQueryParameter(key)
                    "seriialnum" -> courseName = "" + uri.getQueryParameter(key)
                    "classroomType" -> classroomType = "" + uri.getQueryParameter(key)
                    "roomURL" -> roomUrl = "" + uri.getQueryParameter(key)
                }
            }
            VLog.d(logTag,"type: $type  uri:$uri")

            // Empty or "0" is the default path. For example, an enter with enterScene=0 sends the
            // sensor event with empty crash fields and then sets the crash tag, while an exit only
            // sends the event.
            if (enterScene.isNull() || "0" == enterScene) {
                /** 其它进入教室方式操作(默认)**/
                triggerSensor(type, "", "")
                if (RECORD_ENTER_ACTION == type) setCrashSceneTag(classroomType)
            } else if ("1" == enterScene) {
                if (RECORD_EXIT_ACTION == type) {
                    // 清空教室信息
                    roomId = ""
                    classroomType = "learning-center"
                    courseName = "" // 课程名称
                    roomUrl = ""
                } else if (RECORD_ENTER_ACTION == type) {

                    if (ApplicationHelper.isDebug()) {
                        showDebugDialogDelayed(uri)
                    }
                }
                // Runs on both enter and exit. After an exit the reset type has no case of its
                // own, so it gets the fallback tag.
                setCrashSceneTag(classroomType)
            }
            /** 重置进入教室的方式 **/
            enterScene = ""
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so any fields assigned before the failure stay
            // changed, and enterScene is not reset.
            e.printStackTrace()
        }

    }

    fun triggerSensor(type: String, crashType: String, errMsg: String) {
        val sensorProperties: HashMap<String, String> = buildSensorParams(crashType, errMsg)
        // userId comes only from setUserId. URIs never set it and exits never clear it.
        SensorHelper.sensorsTrigger(type, userId, sensorProperties)

        VLog.e(logTag, "神测打点 type: $type")
    }

    fun setClassroomType(d1: String) {
        classroomType = d1

    }
    fun setCrashSceneTag(classroomType: String) {
        // Each listed type gets its own scene tag. Any other value, including the default
        // "learning-center", gets the else tag.
        when (classroomType) {
            "1v1" -> {
                CrashReport.setUserSceneTag(ApplicationHelper.mAppContext,172811)
            }
            "1vn" -> {
                CrashReport.setUserSceneTag(ApplicationHelper.mAppContext,172812)
            }
            "aeroom-3" -> {
                CrashReport.setUserSceneTag(ApplicationHelper.mAppContext,172813)
            }
            "aeroom-4" -> {
                CrashReport.setUserSceneTag(ApplicationHelper.mAppContext,172814)
            }
            "aeroom-R" -> {
                CrashReport.setUserSceneTag(ApplicationHelper.mAppContext,172816)
            }
            else -> {
                CrashReport.setUserSceneTag(ApplicationHelper.mAppContext,172815)
            }
        }

        VLog.e(logTag, "setCrashTag: $classroomType")
    }

    fun setEnterScene(g1: String) {
        enterScene = g1
    }

    fun setRoomId(c1: String) {
        roomId = c1
    }

    /**
     * This is the only writer of userId, which every sensor event carries.
     */
    fun setUserId(b2: String) {
        userId = b2
    }

    fun setRoomUrl(f1: String) {
        roomUrl = f1
    }

    fun setCourseName(e1: String) {
        courseName = e1
    }

    /**
     * The dialog lists each query parameter as one "key:value" line and has a title and a single
     * confirm button.
     */
    private fun showUriParamsDialog(uri: Uri, topAct: Activity) {


        val queryParameterNames = uri.queryParameterNames
        val content = StringBuilder()
        for (key in queryParameterNames) {
            val value = uri.getQueryParameter(key)
            content.append(key).append(":").append(value).append("\n")
        }

        val utils = CommonDialogUtils()
        val data = CommonDialogData()
        data.title = "提示"
        data.right = "确定"
        data.content=content.toString()
        utils.showCommonDialog(topAct,data)
    }

    fun showDebugDialogDelayed(uri: Uri) {

        // Nothing is shown when there is no top activity or when it is not a FragmentActivity.
        val topAct: Activity = TopActUtils.getTopAct() ?: return

        if (topAct !is FragmentActivity) return

        // The activity is captured now and the dialog is shown on it 1000 ms later, even if
        // another activity has come to the top in the meantime.
        Handler(topAct.mainLooper).postDelayed({
            showUriParamsDialog(uri, topAct)
        }, 1000)
    }
}
