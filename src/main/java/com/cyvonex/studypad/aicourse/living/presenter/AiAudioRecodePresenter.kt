/*
 * The live class's recorder side. The page's speech commands ("speecheva" events handed on by
 * AiLivingPresenter) switch recording on and off through the speech-status flag, which
 * AiLivingRaptorPresenter reads before it passes the room's own audio on; while recording, and while
 * the room lets its audio be fed (openWillFeedSet), the fed PCM samples are kept for the recording.
 * A reset, stop or error ends the recording; a reset also drops what was kept.
 */
package com.cyvonex.studypad.aicourse.living.presenter

import cn.com.cyvonex.widget.utils.WidgetSharePreUtil
import com.cyvonex.study.utils.ApplicationHelper
import com.cyvonex.study.utils.Vklogger
import com.cyvonex.studypad.aicourse.living.model.AiCourseLivingModule
import com.cyvonex.studypad.aicourse.living.view.AiCourseLivingPlayView
import com.lorsanex.bobbyclass.module_hyper.base.BaseAudioRecodeType
import com.lorsanex.bobbyclass.module_hyper.data.ErrorRecode
import com.lorsanex.bobbyclass.module_hyper.data.ResetAudio
import com.lorsanex.bobbyclass.module_hyper.data.StartRecode
import com.lorsanex.bobbyclass.module_hyper.data.StopRecode

class AiAudioRecodePresenter(internal val view: AiCourseLivingPlayView) {
    private var willFeed = false
    private var recording = false
    internal val recorded = ArrayList<ShortArray>()

    fun openWillFeedSet(setting: Boolean) {
        willFeed = setting
    }

    fun feedAudio(buffer: ShortArray) {
        if (willFeed && recording) {
            recorded.add(buffer)
        }
    }

    fun handleLogin(type: BaseAudioRecodeType) {
        when (type) {
            is StartRecode -> {
                recorded.clear()
                setRecording(true)
            }
            is ResetAudio -> {
                recorded.clear()
                setRecording(false)
            }
            is StopRecode, is ErrorRecode -> setRecording(false)
        }
        Vklogger.e("AiCourse-Living:录音 ${type.javaClass.simpleName} 录音中:$recording")
    }

    private fun setRecording(on: Boolean) {
        recording = on
        WidgetSharePreUtil.saveBooleanData(ApplicationHelper.getmAppContext(), AiCourseLivingModule.speechStatusInAiCourse, on)
    }
}
