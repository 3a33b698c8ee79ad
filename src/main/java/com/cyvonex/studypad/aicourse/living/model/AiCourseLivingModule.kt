/*
 * Builds and tracks the state that an H5 AI classroom page and the native Raptor player exchange,
 * apart from the UI itself. changeInterRoomJson must run first: it enriches the page's room info
 * with device and environment fields, stores the result and a half-built callback prefix in
 * RoomStatusManager, and keeps a wrapped token in the companion. getInterRoomStatus and
 * invokeClassRoomError later close that prefix with a status code for the H5 side. getMuteData
 * turns stage on/off requests into remoteCtrl payloads, and getQoe first applies a cached QOE flag
 * and then replaces it with a remotely configured version window. Room status, close type and
 * ready state live in RoomStatusManager, so every instance shares them, and most steps also report
 * a state message through sensorData.
 */
package com.cyvonex.studypad.aicourse.living.model

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.widget.utils.VLog

import com.taobao.weex.bridge.JSCallback
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.libs.hyper.webview.CallbackResult
import com.cyvonex.raptor.IRaptor
import com.cyvonex.study.baseelement.RoomStatusType
import com.cyvonex.study.network.Constanst
import com.cyvonex.study.network.HttpUrlUtil
import com.cyvonex.study.utils.ApplicationHelper
import com.cyvonex.study.utils.DeviceUtils
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil as SharePreUtil
import com.cyvonex.study.utils.Vklogger
import com.cyvonex.studypad.aicourse.base.AiCourseBaseModule
import com.cyvonex.studypad.aicourse.bean.ModuleInfom
import com.cyvonex.studypad.aicourse.living.RaptorEnum.RoomStatusManager
import com.cyvonex.studypad.aicourse.living.bean.LivingVideoData
import com.cyvonex.studypad.aicourse.living.presenter.AiLivingRaptorPresenter
import com.cyvonex.studypad.aicourse.living.util.VersionUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONException
import org.json.JSONObject

import courseapi.AiCourseApi
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * AI 上课页面 处理一些非UI上的逻辑
 */
class AiCourseLivingModule: AiCourseBaseModule() {

    var persenter: AiLivingRaptorPresenter? = null

    /**
     * 上课逻辑, 一些定制化的逻辑
     */
    fun logicStauscList() {

    }
    /**
     * Shadows the companion's Tag of the same value, so "$Tag" inside this class reads this
     * instance property.
     */
    var Tag = "AiCourse-Living:"

    /**
     * Returns the wrapped {"token":"..."} form that changeInterRoomJson stored, not the raw token,
     * and is null until that method has succeeded once.
     */
    fun getToken(): String? {
        return token
    }

    companion object{
         val SIGNAL_CMD_CONNECT_SUCCESS = "SIGNAL_CMD_CONNECT_SUCCESS"
         val SIGNAL_CMD_CONNECT_CLOSE = "SIGNAL_CMD_CONNECT_CLOSE"
         val SIGNAL_CMD_LINE_SWITCH = "VK_CLASSROOM_CMD_LINE_SWITCH"

        /**
         * Shared by all instances through the companion, so the most recent room entry's token
         * wins.
         */
        internal var token: String? = null
        val Tag = "AiCourse-Living:"
        val tagTai = "platform-ai"
        val camearSetting ="{\"rw\":320,\"ph\":240,\"pixformat\":\"yuyv422\",\"devicename\":\"FaceTime HD Camera\"," +
                "\"preview\":true,\"pw\":320,\"deviceindex\":1,\"cameramode\":\"avfoundation\",\"action\":\"devicectrl\"," +
                "\"devicestatus\":true,\"rh\":240,\"framerate\":30}"
        val mic = "{\"preview\":true,\"action\":\"devicectrl\",\"devicestatus\":true}"
        /**
         * Each quoted key/value fragment here repeats the digits of its *_code constant below, so
         * a change to one must be matched in its pair.
         */
        val msgIdSignal_msgType = "\"msgtype\":\"64\""
        val msgIdSignal_srcmsgid = "\"srcmsgid\":\"208\""
        val msgIdSignal_msgid = "\"msgid\":\"202\""
        val msgIdSignal_msgType_code = "64"
        val msgIdSignal_srcmsgid_code = "208"
        val msgIdSignal_msgid_code = "202"
        val signalMsgRawJson = "MESSAGE_RAW_JSON"
        val signalMsgUserEnterRoom = "USER_ROOM_ENTER"
        val signalMsgUserExitRoom = "USER_ROOM_EXIT"
        val signalMsgUserKickOff = "USER_ROOM_KICKOFF"
        val data = "SIGNAL_STREAM_DATA"
        val speechStatusInAiCourse = "speechStatusInAiCourse"
    }
    /**
     * Analytics failures are printed and swallowed, so reporting can never interrupt the classroom
     * flow that calls it.
     */
    private fun sensorData(key: String, title: String, props: HashMap<String, String>) {
        try {
            SensorHelper.sensorsTrigger(key, title, props)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 生成进教室参数json
     */
    fun changeInterRoomJson(info: String): String? {
        // Any JSONException, such as a missing appId, onlineClassId or token key, returns null and
        // leaves RoomStatusManager and the token as they were, because both are written only after
        // every getString has succeeded.
        try {
            val json = JSONObject(info)
            json.put("appid", json.getString("appId"))
            json.put("classId", json.getString("onlineClassId"))
            json.put("protocol", 1)
            json.put("app", "Androidpad")
            json.put("secret", 0)
            json.put("role", 2)
            json.put("workmode", 4)
            json.put("os", "a")
            json.put("ovn", DeviceUtils.getSystemVersion())
            json.put("userAgent", "mod:" + DeviceUtils.getSystemModel() + ";ovc:" + Build.VERSION.SDK_INT + ";android-pad")
            json.put("vc", DeviceUtils.getVersionCode())
            json.put("vn", DeviceUtils.getVersionName())
            json.put("uid", DeviceUtils.getAndroidId(ApplicationHelper.getmAppContext()))
            json.put("deviceId",getDeviceId())
            Vklogger.e("airoomevn${HttpUrlUtil.realmName}")
            // Only when the realm matches a release host are vls_env and vls_line left out; every
            // other realm gets both test-line fields.
            if (HttpUrlUtil.realmName.contains(Constanst.EVN_RELEASE_URL) || HttpUrlUtil.realmName.contains("pre-parent-ipad.example/")) {
                Vklogger.e("教室json环境：线上")
            } else {
                json.put("vls_env", 3)
                json.put("vls_line", 1)
                Vklogger.e("教室json环境：测试")
            }
            token = json.getString("token")
            // The raw token is overwritten with its wrapped form, e.g. abc becomes
            // {"token":"abc"}.
            token = java.lang.String.format("{\"token\":\"%s\"}", token)
            json.put("product", "2000")
            RoomStatusManager.interRoomJson = json.toString()
            // Left deliberately unclosed after "code": so that getInterRoomStatus can append a
            // status code and the closing brace.
            RoomStatusManager.interClassRoomCallback = "{\"roomInfo\":" + RoomStatusManager.interRoomJson + ",\"extraInfo\":{},\"code\":"
            val map = HashMap<String, String>()
            map["state_msg"] = "h5通知容器进教室参数${json.toString()}"
            sensorData("study_center_webview_aicourse", "双优上课状态记录", map)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * Parses the action as an integer, so "3" gives 3, while null, an empty string or a
     * non-numeric value such as "abc" all give -1.
     */
    fun changeVlsAction(action: String?): Int {

        if (action != null && action.isNotEmpty()) {
            try {
                return action.toInt()
            } catch (e: NumberFormatException) {
                return -1
            }

        }
        return -1
    }

    /**
     * 获取教室自定义classRoomStatus
     */
    override fun getClassRoomStatus(): RoomStatusType {
        Vklogger.e("获取教室自定义classRoomStatus：${RoomStatusManager.classRoomStatus}")
        return RoomStatusManager.classRoomStatus
    }

    /**
     * 获取自定义退教室类型
     */
    fun getCloseType(): RoomStatusType {
        Vklogger.e("获取自定义退教室类型：${RoomStatusManager.closeType}")
        return RoomStatusManager.closeType
    }

    /**
     * Returns an empty string when READ_PHONE_STATE is not granted or the TelephonyManager call
     * throws, so callers always receive a string here.
     */
    fun getDeviceId(): String? {
        var deviceId: String? = ""
        try {
            if (ContextCompat.checkSelfPermission(ApplicationHelper.getmAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                val tm = ApplicationHelper.getmAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                deviceId = tm.deviceId
            }
        } catch (e: Exception) {
        }
        return deviceId
    }

    override fun getInterRoomJson(): String {
        return RoomStatusManager.interRoomJson
    }

    /**
     * Completes the prefix from changeInterRoomJson; with code -1 the result is
     * {"roomInfo":{...},"extraInfo":{},"code":-1}. The string is only well-formed JSON once that
     * prefix has been set.
     */
    fun getInterRoomStatus(code: Int): String {
        Vklogger.e("$Tag" + "回调教室状态给H5: "+RoomStatusManager.interClassRoomCallback + code + "}")
        val map = HashMap<String, String>()
        map["state_msg"] = "回调端上教室的状态给H5${RoomStatusManager.interClassRoomCallback + code + "}"}"
        sensorData("study_center_webview_aicourse", "双优上课状态记录", map)
        return  RoomStatusManager.interClassRoomCallback + code + "}"
    }

    /**
     * Only the pairs "1","1" and "0","0" are accepted. For stream s1, "1","1" gives
     * {"action":"remoteCtrl","streamId":"s1","mute":false} and "0","0" gives mute true. Any mixed
     * or other pair, such as "1","0", is reported and returns an empty string with no payload.
     */
    fun getMuteData(streamId: String, isMuteAudio: String, isMuteVideo: String): String {

        val status: Boolean
        if (isMuteAudio == "1" && isMuteVideo == "1") {
            Vklogger.e("$tagTai"+"H5-Native 上下台、退出教室的指令FIVE:getMuteData: 上台")
            val map = HashMap<String, String>()
            map["state_msg"] = "H5-native:202上台${ isMuteAudio + " " + isMuteVideo}"
            sensorData("study_center_webview_aicourse", "双优上课状态记录", map)
            status = false

        } else if (isMuteAudio == "0" && isMuteVideo == "0") {
            Vklogger.e("$tagTai"+"H5-Native 上下台、退出教室的指令FIVE:getMuteData: 下台")
            val map = HashMap<String, String>()
            map["state_msg"] = "H5-native:202下台${isMuteAudio + " " + isMuteVideo}"
            sensorData("study_center_webview_aicourse", "双优上课状态记录", map)
            status = true
        } else {
            val map = HashMap<String, String>()
            map["state_msg"] = "H5-native:上下台操作数据不合法${isMuteAudio + " " + isMuteVideo}"
            sensorData("study_center_webview_aicourse", "双优上课状态记录", map)
            return ""
        }
        // streamId is inserted through String.format while status is concatenated in before
        // formatting, so only one %s placeholder has to be filled.
        val data = java.lang.String.format("{\"action\":\"remoteCtrl\",\"streamId\":\"%s\",\"mute\":" + status + "}", streamId)
        val map = HashMap<String, String>()
        map["state_msg"] = "H5-native:上下台操作数据体$data"
        sensorData("study_center_webview_aicourse", "双优上课状态记录", map)
        Vklogger.e("${tagTai}2"+"13H5-Native初始化教室、上下台、退出教室的指令SIX:操作数据体:$data")
        VLog.d("EmptyPlayer", "上线台操作数据体:$data")
        return data
    }

    /**
     * Clears every field of the shared ready event together, so that a later room entry cannot see
     * leftovers from the previous one.
     */
    fun resetReadyState(){
        RoomStatusManager.mreadyEvent.setReadyStatus(RoomStatusType.onReadyNull)
        RoomStatusManager.mreadyEvent.setExitFromActivty(null)
        RoomStatusManager.mreadyEvent.setEnterJson(null)
        RoomStatusManager.mreadyEvent.setH5Enter(false)
        RoomStatusManager.mreadyEvent.setLeaveRoomRouter(null)

    }
    /**
     * The status is stored before dispatching, so logicStauscList already sees the new value; only
     * exitRoomSuccess and interRoomSuccess lead to it.
     */
    fun resetRoomState(classRoomStatus: RoomStatusType){
        RoomStatusManager.classRoomStatus = classRoomStatus
        Vklogger.e("重置教室自定义classRoomStatus：${RoomStatusManager.classRoomStatus}")
        when(classRoomStatus) {
            RoomStatusType.exitRoomSuccess -> logicStauscList()
            RoomStatusType.interRoomSuccess -> logicStauscList()
            else -> {}
        }
    }
    fun getQoe(activity: RxAppCompatActivity, raptor: IRaptor?) {
        val map = HashMap<String, String>()
        // The cached flag takes effect at once, before the network reply arrives, and the remote
        // answer below replaces both the mode and the cache.
        if (SharePreUtil.getBooleanData(activity, "aicourse_qoe", false)) {
            raptor?.setQOEMode(true)
            Vklogger.e("aicourse qoe: 首值-打开")
            map["state_msg"] = "aicourse qoe: 首值-打开"
        } else {
            raptor?.setQOEMode(false)
            Vklogger.e("aicourse qoe: 首值-关闭")
            map["state_msg"] = "aicourse qoe: 首值-关闭"
        }
        sensorData("study_center_webview_aicourse", "双优上课状态记录", map)


        val param = HashMap<String, Any>()
        param["key"] = "VK_AICOURSE_STUDENT_QOE_SWITCH_ANDROID"
        param["tn"] = SensorHelper.channel
        param["vn"] = DeviceUtils.getVersionName().toString()
        param["os"] = "a"
        param["timestamp"] = System.currentTimeMillis()
        param["app"] = "android_student"
        param["ovn"] = "Android" + DeviceUtils.getSystemVersion()
        param["appid"] = "YOUR_APP_ID"
        param["vc"] = DeviceUtils.getVersionCode().toString()

        // The request runs on the IO scheduler and its result is delivered on the main thread.
        // bindToLifecycle ties the subscription to the activity, so the callbacks stop once the
        // activity's lifecycle ends it.
        AiCourseApi.getInstance().getQoeInfo(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe(object : Observer<ModuleInfom> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(moduleInfom: ModuleInfom) {
                    Vklogger.e("aicourse qoe:原始数据" + moduleInfom.toString())
                    val map = HashMap<String, String>()
                    map["state_msg"] = moduleInfom.toString()
                    sensorData("study_center_webview_aicourse", "双优上课状态记录", map)
                    val map1 = HashMap<String, String>()
                    // QOE is turned on only for code 0, message "success" and non-null data. Every
                    // other reply turns it off and caches false.
                    if (moduleInfom.getCode() == 0 && moduleInfom.getMessage() == "success" && moduleInfom.getData() != null) {
                        val start_version: String
                        val end_version: String
                        val exclude_version: String
                        try {
                            val j = JSONObject(moduleInfom.getData())
                            start_version = j.getString("start_version")
                            end_version = j.getString("end_version")
                            exclude_version = j.getString("exclude_version")
                        } catch (e: JSONException) {
                            onError(e)
                            return
                        }
                        // The current version must compare at or after start_version and before
                        // end_version; start is inclusive and end exclusive.
                        if (VersionUtils.compareAppVersion(DeviceUtils.getVersionName().toString(), start_version) >= 0 && VersionUtils.compareAppVersion(DeviceUtils.getVersionName().toString(), end_version) < 0) {
                            // The exclusion is an exact string match, so an exclude_version of 5.3
                            // does not exclude 5.3.0.
                            if (!DeviceUtils.getVersionName().toString().equals(exclude_version)) {
                                raptor?.setQOEMode(true)
                                Vklogger.e("aicourse qoe: 打开")
                                SharePreUtil.saveBooleanData(activity, "aicourse_qoe", true)
                                map1["state_msg"] = "aicourse qoe: 打开"
                            } else {
                                raptor?.setQOEMode(false)
                                Vklogger.e("aicourse qoe: 关闭")
                                SharePreUtil.saveBooleanData(activity, "aicourse_qoe", false)
                                map1["state_msg"] = "aicourse qoe: 关闭"
                            }
                        } else {
                            raptor?.setQOEMode(false)
                            Vklogger.e("aicourse qoe: 关闭")
                            SharePreUtil.saveBooleanData(activity, "aicourse_qoe", false)
                            map1["state_msg"] = "aicourse qoe: 关闭"
                        }
                    } else {
                        raptor?.setQOEMode(false)
                        Vklogger.e("aicourse qoe: 关闭")
                        map1["state_msg"] = "aicourse qoe: 关闭"
                        SharePreUtil.saveBooleanData(activity, "aicourse_qoe", false)
                    }
                    sensorData("study_center_webview_aicourse", "双优上课状态记录", map1)
                }

                // A failed request also caches false, so the next getQoe call starts with QOE off.
                override fun onError(e: Throwable) {
                    Vklogger.e("aicourse qoe: " + "访问 error " + "关闭")
                    SharePreUtil.saveBooleanData(activity, "aicourse_qoe", false)
                    raptor?.setQOEMode(false)
                    val map1 = HashMap<String, String>()
                    map1["state_msg"] = "aicourse qoe: " + "访问 error " + "关闭"
                    sensorData("study_center_webview_aicourse", "双优上课状态记录", map1)
                }

                override fun onComplete() {
                    Vklogger.e("aicourse qoe: onComplete")
                }
            })
    }

    /**
     * Always answers with code -1 inside a CallbackResult of 200. A JSON parse failure of the
     * status string, for example when no room JSON has been built yet, is printed and the callback
     * is not invoked.
     */
    fun invokeClassRoomError(data: LivingVideoData?, callback: JSCallback?) {
        try {
            val result = CallbackResult(200, JSONObject(getInterRoomStatus(-1)))
            if (callback != null) {
                callback.invoke(result)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Writes the shared close type that getCloseType reads back, so the last setter wins across
     * all instances.
     */
    override fun setCloseType(t: RoomStatusType){
        Vklogger.e("重置自定义退教室类型：${t}")
        RoomStatusManager.closeType = t
    }

}
