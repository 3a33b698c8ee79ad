/*
 * Coordinates a live class session by owning two lazily created child presenters, one for the
 * video room and one for audio recording, and routing work between them. Incoming JS payloads are
 * sent on by their runtime type to network handling, video login or audio login, and the needed
 * children are created first. Audio settings and frames from the video side reach the audio
 * presenter through the aiAudioRaptorInterface bridge. Exit and start requests read and write the
 * room status and close type held in the living module, so repeated exit triggers are absorbed.
 * creatRaptorInstance, directly or through getCallBack or handleJsMethod, must run before
 * getControl, getMixPresenter or onStartHandle have a video presenter to use.
 */
package com.cyvonex.studypad.aicourse.living.presenter

import android.content.Context

import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.h5media.protocol.IClassCallback
import cn.com.cyvonex.h5media.protocol.IClassControl

import com.lorsanex.bobbyclass.module_hyper.base.BaseAudioRecodeType
import com.lorsanex.bobbyclass.module_hyper.base.BaseJsMethodType
import com.lorsanex.bobbyclass.module_hyper.data.NetWorkNotifyCode
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.raptor.RaptorManager
import com.cyvonex.study.baseelement.RoomStatusType
import com.cyvonex.study.utils.ApplicationHelper
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil as SharePreUtil
import com.cyvonex.study.utils.Vklogger
import com.cyvonex.studypad.aicourse.base.AiCourseBaseModule
import com.cyvonex.studypad.aicourse.base.AiCourseBasePresenter
import com.cyvonex.studypad.aicourse.living.AiAudioRaptorInterface
import com.cyvonex.studypad.aicourse.living.RaptorEnum.RoomStatusManager
import com.cyvonex.studypad.aicourse.living.bean.LivingVideoData
import com.cyvonex.studypad.aicourse.living.model.AiCourseLivingModule
import com.cyvonex.studypad.aicourse.living.view.AiCourseLivingPlayView

import org.json.JSONObject

/**
 * 直播课中presenter层，包括直播视频层、录音层的逻辑管理
 */
class AiLivingPresenter(v: AiCourseLivingPlayView, c: Context, mActivity: RxAppCompatActivity) : AiCourseBasePresenter(v, c, mActivity) {
    internal var videoPresenter: AiLivingRaptorPresenter? = null
    internal var audioPresenter: AiAudioRecodePresenter? = null
    /**
     * Bridge handed to the video presenter so it can pass audio settings and buffers on to
     * audioPresenter; while audioPresenter is null those calls are silently dropped.
     */
    var aiAudioRaptorInterface: AiAudioRaptorInterface = object : AiAudioRaptorInterface {
        override fun openWillFeedSet(setting: Boolean) {
            audioPresenter?.openWillFeedSet(setting)

        }

        override fun feedAudio(buffer: ShortArray) {
            audioPresenter?.feedAudio(buffer)
        }

    }

    /**
     * 上报 兼容双优上课
     */
    private fun sensorData(eventType: String, typeName: String, map: HashMap<String, String>) {
        // Reporting failures are swallowed so that tracking can never interrupt room entry or
        // exit.
        try {
            SensorHelper.sensorsTrigger(eventType, typeName, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //首次调用时创建录音与直播视频 presenter
    fun creatRaptorInstance(): AiLivingRaptorPresenter? {

        // Each child is created at most once, so repeated calls return the same videoPresenter
        // instance.
        if (audioPresenter == null) {
            audioPresenter = AiAudioRecodePresenter(view as AiCourseLivingPlayView)
        }
        if (videoPresenter == null) {
            videoPresenter = AiLivingRaptorPresenter((view as AiCourseLivingPlayView), (module as AiCourseLivingModule), context, mActivity, aiAudioRaptorInterface)
        }
        return videoPresenter
    }

    /**
     * Returns true when this call takes on or absorbs the exit: leaving starts now, or leaving is
     * already under way. Returns false when the exit has already finished, the status is not
     * recognised, or an exception occurs.
     */
    fun exitroom(isPause: RoomStatusType): Boolean {
        (module as AiCourseLivingModule).resetReadyState()
        //场景1：onkeyback 或者 onstop 触发退出
        if (isPause == RoomStatusType.isActivityStop) {
            // For an onStop trigger the page is told applicationState 4 before any room status is
            // checked, and errors from that JS call are ignored.
            Vklogger.e(" 教室执行操作onStop  4")
            try {
                view?.hyperView?.invokeJsMethod("system", "applicationState", JSONObject("{\"state\":4}")) {}
            } catch (e: Exception) {
            }
        }
        Vklogger.e("录音前台：4退出教室")
        try {
            // Example: status interRoomSuccess with an onStop trigger sets closeType to
            // isActivityStop, calls exitRoomWith only if the engine instance exists, reports the
            // event and returns true.
            if ((module as AiCourseLivingModule).classRoomStatus == RoomStatusType.interRoomSuccess) {
                //执行退出
                if (RaptorManager.getRaptor() != null) {
                    (module as AiCourseLivingModule).setCloseType(isPause)
                    videoPresenter?.exitRoomWith()
                }
                val infoMap = HashMap<String, String>()
                infoMap["state_msg"] = "开始执行退出教室 来源：$isPause" + "教室状态：${(module as AiCourseLivingModule).classRoomStatus}"
                sensorData("study_center_webview_aicourse", "双优上课状态记录", infoMap)
                return true
            } else if ((module as AiCourseLivingModule).classRoomStatus == RoomStatusType.exitRooming) {
                // While the exit is under way, a to1V1 close type is never overwritten, and an
                // onStop that follows a key-back is ignored. Any other trigger replaces closeType,
                // so the latest reason wins.
                if ((module as AiCourseLivingModule).getCloseType() == RoomStatusType.isTo1V1) {
                    Vklogger.e("教室：已经调用to1v1，keyback无效")
                } else if ((module as AiCourseLivingModule).getCloseType() == RoomStatusType.isActivityKeyBack && isPause == RoomStatusType.isActivityStop) {
                    //已经通过keyback退出，onstop再退需要丢弃
                    Vklogger.e("教室：一调用keyback，onstop无效")
                } else {
                    (module as AiCourseLivingModule).setCloseType(isPause)
                }
                //表示正在退出中 &&exit未完毕 直接返回 不再执行 保证事件的唯一性与准确性
                val infoMap = HashMap<String, String>()
                infoMap["state_msg"] = "退出教室已经在执行中，消耗此事件 来源：$isPause" + "教室状态：${(module as AiCourseLivingModule).classRoomStatus}"
                sensorData("study_center_webview_aicourse", "双优上课状态记录", infoMap)

                return true
            } else if ((module as AiCourseLivingModule).classRoomStatus == RoomStatusType.exitRoomSuccess) {
                val infoMap = HashMap<String, String>()
                infoMap["state_msg"] = "退出教室已经执行完毕 消耗此事件 来源：$isPause" + "教室状态：${(module as AiCourseLivingModule).classRoomStatus}"
                sensorData("study_center_webview_aicourse", "双优上课状态记录", infoMap)
                return false
            } else {
                val infoMap = HashMap<String, String>()
                infoMap["state_msg"] = "退出教室(无法判断的处理，暂不处理)消耗此事件 来源：$isPause" + "教室状态：${(module as AiCourseLivingModule).classRoomStatus}"
                sensorData("study_center_webview_aicourse", "双优上课状态记录", infoMap)
            }
            // 其他无法判断的状态：重置准备事件
            RoomStatusManager.mreadyEvent.readyStatus = RoomStatusType.onReadyExit
            RoomStatusManager.mreadyEvent.exitFromActivty = isPause
            RoomStatusManager.mreadyEvent.enterJson = null
            RoomStatusManager.mreadyEvent.isH5Enter = false
            RoomStatusManager.mreadyEvent.leaveRoomRouter = null
            return false
        } catch (e: Exception) {
            // Errors from the casts or presenter calls are logged and reported, and the method
            // then falls through to return false.
            Vklogger.e("退出教室：发生异常" + e)
            val infoMap = HashMap<String, String>()
            infoMap["state_msg"] = "退出教室：发生异常$e"
            sensorData("study_center_webview_aicourse", "双优上课状态记录", infoMap)
        }
        return false
    }

    fun getCallBack(): IClassCallback {
        creatRaptorInstance()
        // Each fetch of the callback resets the stored speech status flag to false.
        SharePreUtil.saveBooleanData(ApplicationHelper.getmAppContext(), AiCourseLivingModule.speechStatusInAiCourse, false)
        // videoPresenter cannot be null here because creatRaptorInstance has just run.
        return videoPresenter!!.callBack
    }

    fun getControl(): IClassControl? {
        return videoPresenter?.control
    }

    fun getMixPresenter(): MixPresenter? {
        return videoPresenter?.mixPresenter
    }

    fun handleJsMethod(type: BaseJsMethodType?) {
        if (type != null) {
            // These are separate if checks, so a payload that matches several types is handled by
            // each matching branch in turn.
            if (type is NetWorkNotifyCode) {
                network(type)
            }
            if (type is LivingVideoData) {
                creatRaptorInstance()
                videoPresenter!!.handleLogin(type)
                // setBackground runs after the video login and uses the same payload.
                setBackground(type)
            }
            if (type is BaseAudioRecodeType) {
                creatRaptorInstance()
                audioPresenter?.handleLogin(type)
            }
        }
    }

    override fun initModel(): AiCourseBaseModule {
        // Every cast of module to AiCourseLivingModule in this class relies on this override.
        return AiCourseLivingModule()
    }

    fun onStartHandle() {
        Vklogger.e(" 教室执行操作onstart  3,并进入教室")
        val infoMap = HashMap<String, String>()
        infoMap["state_msg"] = "onStart方法：执行进入教室操作：onStartHandle函数"
        sensorData("study_center_webview_aicourse", "双优上课状态记录", infoMap)
        try {
            // The page is told applicationState 3 before the room is re-entered with the stored
            // interRoomJson. Re-entry is skipped if the video presenter has not been created yet.
            view?.hyperView?.invokeJsMethod("system", "applicationState", JSONObject("{\"state\":3}")) {}
        } catch (e: Exception) {
        }
        videoPresenter?.interClassRoom(RoomStatusManager.interRoomJson, false)
    }

}
