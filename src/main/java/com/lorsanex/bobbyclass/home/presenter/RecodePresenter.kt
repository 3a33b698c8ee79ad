/*
 * Drives the record-and-score flow for a preview video: it starts speech capture with a countdown
 * ring, switches the view between prepare, recording, result and error panels, and maps the
 * returned score to a rating picture. `startSpeech` stores the video bean and parameters, and
 * `result` later reads them to pick the picture and upload the recording. `result` also keeps the
 * speech result so that `playUserAudio` can replay the user's audio. Being a `LifecycleObserver`,
 * it stops capture on pause once it is registered with a lifecycle.
 */
package com.lorsanex.bobbyclass.home.presenter

import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.h5media.player.EmptyPlayer
import cn.com.cyvonex.homepage.R
import cn.com.cyvonex.media.callback.CommonVideoCallBack
import cn.com.cyvonex.media.net.bean.RecordInfo
import cn.com.cyvonex.widget.func.photo.UploadManager
import com.lorsanex.bobbyclass.home.callback.PrepareRecodeCallBack
import com.lorsanex.bobbyclass.home.func.recode.bean.RecodeParam
import com.lorsanex.bobbyclass.home.model.RecodeModule
import com.lorsanex.bobbyclass.home.view.HoloCircularProgressBar
import com.lorsanex.bobbyclass.home.view.RecodepView
import com.lorsanex.bobbyclass.module_hyper.audiosupport.SpeechServices
import com.lorsanex.bobbyclass.module_hyper.data.SpeechResult
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.baseelement.basemvp.BasePresenter
import com.cyvonex.study.utils.ApplicationHelper
import com.cyvonex.study.utils.FrescoUtil
import com.cyvonex.study.utils.NetWorkUtils
import com.cyvonex.study.utils.ToastHelper
import com.cyvonex.study.utils.Vklogger
import java.io.Serializable

/**
 * Holds state across calls: `mdata` and `param` come from `startSpeech`, `res` and `picUrl` from
 * `result`, and `isPlaying` tracks the playback toggle.
 */
class RecodePresenter : BasePresenter<RecodeModule?, RecodepView?>(), LifecycleObserver, Serializable {
    private var param: RecodeParam? = null
    private var mdata: RecordInfo.RecordVideosBean? = null
    private var upload: UploadManager? = null
    private var uploadList: ArrayList<String> = ArrayList()
    private var res: SpeechResult? = null
    private var picUrl: String? = null
    private var isPlaying = false
    private var callback: PrepareRecodeCallBack? = null
    fun setCallback(callback: PrepareRecodeCallBack?) {
        this.callback = callback
    }

    /**
     * Bails out with a toast before touching the speech service when the network is down or the
     * bean has no content, an empty `rateCriteria` list or a null `mparam`. Otherwise it starts
     * capture of the bean's content for `time` and shows the recording panel with a countdown.
     */
    fun startSpeech(time: Int?, data: RecordInfo.RecordVideosBean?, mparam: RecodeParam?) {
        if (!NetWorkUtils.hasNetWorkConection()) {
            ToastHelper.showLong("请连接网络")
            return
        } else {
            if (data == null || data.content == null || data.rateCriteria.size <= 0 || mparam == null) {
                ToastHelper.showLong("请重试")
                return
            }
        }
        mdata = data
        // Capture starts before the try block, so a failure while setting up the UI below leaves
        // the service running and only reports a sensor event.
        SpeechServices.getInstance(ApplicationHelper.getmAppContext())
            .start(mdata?.content, time!!, false, null, false, null)
        try {
            param = mparam
            val bean = mdata!!
            val duration = bean.duration
            view?.getRecode_starting()?.visibility = View.VISIBLE
            view?.getRecode_error()?.visibility = View.GONE
            view?.getCloas_netstatus()
            view?.getRecode_result()?.visibility = View.GONE
            view?.getRecode_prepare()?.visibility = View.GONE
            // The countdown is `time` multiplied by 1000, so a `time` of 5 gives 5000.
            view?.getCircularProgressBar()?.setCountdownTime(time * 1000.toLong())
            view?.getCircularProgressBar()?.startCountDownTime(object :
                HoloCircularProgressBar.OnCountdownFinishListener {
                // When the ring runs out, the view shows its progress indicator while the score is
                // awaited.
                override fun countdownFinished() {
                    view?.showProgress()
                    Vklogger.e("动画结束")
                }
            }, ApplicationHelper.getmAppContext().resources.getColor(R.color.manaul_audio_time_back))
        } catch (e: Exception) {
            val map = HashMap<String, String>()
            map["state_msg"] = "用户录音 startSpeech Error:null"
            map["net_state"] = NetWorkUtils.hasNetWorkConection().toString()
            sensorData("study_center_videoprepare_audiorecode", "预习视频录音", map)
        }
    }

    /**
     * Initialises the speech service and puts the view back on the prepare panel, with the other
     * panels hidden.
     */
    fun init() {
        SpeechServices.getInstance(ApplicationHelper.getmAppContext()).init(false)
        view?.getRecode_starting()?.visibility = View.GONE
        view?.getRecode_error()?.visibility = View.GONE
        view?.getCloas_netstatus()
        view?.getRecode_result()?.visibility = View.GONE
        view?.getRecode_prepare()?.visibility = View.VISIBLE
    }

    /**
     * Same panel state as `init`, but it resets the existing speech service instead of
     * initialising it.
     */
    fun reset() {
        SpeechServices.getInstance(ApplicationHelper.getmAppContext()).reset()
        view?.getRecode_starting()?.visibility = View.GONE
        view?.getRecode_error()?.visibility = View.GONE
        view?.getCloas_netstatus()
        view?.getRecode_result()?.visibility = View.GONE
        view?.getRecode_prepare()?.visibility = View.VISIBLE
    }

    override fun onViewDestroy() {}
    /**
     * Stops both the countdown ring and the speech service. The flag argument does not change what
     * happens.
     */
    fun stopSpeech(isStopSpeech: Boolean) {
        view?.getCircularProgressBar()?.stop()
        SpeechServices.getInstance(ApplicationHelper.getmAppContext()).stop()
    }

    /**
     * Stops the countdown and hides progress, then shows the error panel only when the network is
     * up. The recording, result and prepare panels are hidden in either case, and a sensor event
     * is sent.
     */
    fun error() {
        if (view != null) {
            val progressBar = view!!.getCircularProgressBar()
            progressBar?.stop()
        }
        if (view != null) view!!.hideProgress()
        if (NetWorkUtils.hasNetWorkConection()) {
            view?.getRecode_error()?.visibility = View.VISIBLE
            view?.getCloas_netstatus()
        } else {
            view?.getRecode_netstatus()
            view?.getRecode_error()?.visibility = View.GONE
        }
        view?.getRecode_starting()?.visibility = View.GONE
        view?.getRecode_result()?.visibility = View.GONE
        view?.getRecode_prepare()?.visibility = View.GONE
        val map = HashMap<String, String>()
        map["state_msg"] = "用户评测得结果 出错啦"
        map["net_state"] = NetWorkUtils.hasNetWorkConection().toString()
        sensorData("study_center_videoprepare_audiorecode", "预习视频录音", map)
    }

    /**
     * Called only if this presenter is added as an observer of a lifecycle. It stops any capture
     * and countdown when the screen pauses.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPause() {
        Vklogger.e("presenter--onPause")
        stopSpeech(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun onResume() {
        Vklogger.e("presenter--onResume")
    }

    /**
     * When `isStop` is true it returns at once, leaving the view and stored result untouched.
     */
    fun result(activity: BaseActivity, resultTmp: SpeechResult?, isStop: Boolean) {
        if (isStop) {
            return
        }
        if (view != null) view!!.hideProgress()
        if (view != null) view!!.getCircularProgressBar()?.stop()
        res = resultTmp
        view?.getRecode_starting()?.visibility = View.GONE
        view?.getRecode_error()?.visibility = View.GONE
        view?.getCloas_netstatus()
        view?.getRecode_result()?.visibility = View.VISIBLE
        view?.getRecode_prepare()?.visibility = View.GONE
        // `score` stays 0 when `mdata` is null, and that 0 is what gets passed to the upload.
        var score = 0
        if (mdata != null && res != null) {
            val lists = mdata?.rateCriteria
            // The score is truncated to an int.
            score = res!!.score.toInt()
            if (lists != null) {
                // Pick the rating level whose score range contains the score
                for (data in lists) {
                    // Both bounds are inclusive and the first match wins. With ranges 0–59 and
                    // 60–100, a score of 75 matches the second range. If no range matches,
                    // `picUrl` keeps its value from an earlier call.
                    if (score >= data.scoreMin && score <= data.scoreMax) {
                        val level = data.level
                        Vklogger.e(score.toString() + "  " + level + "  " + data.scoreMin + "  " + data.scoreMax)
                        picUrl = data.url
                        break
                    }
                }
                view?.showResultPic(picUrl)
            }
        }
        // The upload manager is created once and then reused on later results.
        if (upload == null) {
            upload = UploadManager()
        }
        if (uploadList == null) {
            uploadList = ArrayList()
        }
        if (res == null) return
        // The list is cleared so that each upload carries only the newest recording's wav path.
        uploadList!!.clear()
        uploadList!!.add(res!!.wavPath)
        // Uploads the recording with the video bean, the parameters and the computed score.
        model?.vosUpload(activity, upload, uploadList, mdata, param, score)
    }

    /**
     * Toggles playback of the user's recording. A tap while playing pauses it and restores the
     * play icon and label.
     */
    fun playUserAudio(mPlayer: EmptyPlayer) {
        if (isPlaying) {
            //Stop
            mPlayer.onVideoPause()
            isPlaying = false
            val uri: Uri = FrescoUtil.getUriByRes(R.drawable.media_recode_button_play)
            FrescoUtil.loadView(uri, view?.user_play())
            view?.user_playText()?.text = "播放录音"
        } else {
            //Start
            mPlayer.setVideoAllCallBack(object : CommonVideoCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any) {
                    isPlaying = true
                    Vklogger.e("用户录音 播放ing")
                    view?.user_playText()?.text = "暂停回放"
                    val uri: Uri = FrescoUtil.getUriByRes(R.drawable.media_recode_button_paused)
                    FrescoUtil.loadView(uri, view?.user_play())
                    super.onPrepared(url, *objects)
                }

                // On natural completion the play icon and label come back and `isPlaying` is
                // cleared, so the next tap starts playback again.
                override fun onAutoComplete(url: String?, vararg objects: Any) {
                    Vklogger.e("用户录音 播放完成")
                    val uri: Uri = FrescoUtil.getUriByRes(R.drawable.media_recode_button_play)
                    FrescoUtil.loadView(uri, view?.user_play())
                    view?.user_playText()?.text = "播放录音"
                    val map = HashMap<String, String>()
                    map["state_msg"] = "用户录音 播放finish"
                    map["net_state"] = NetWorkUtils.hasNetWorkConection().toString()
                    sensorData("study_center_videoprepare_audiorecode", "预习视频录音", map)
                    isPlaying = false
                }

                override fun onPlayError(url: String?, vararg objects: Any) {
                    isPlaying = false
                    val uri: Uri = FrescoUtil.getUriByRes(R.drawable.media_recode_button_play)
                    FrescoUtil.loadView(uri, view?.user_play())
                    ToastHelper.showLong("用户录音 播放出错啦，请重试")
                    view?.user_playText()?.text = "播放录音"
                    Vklogger.e("用户录音 播放出错啦")
                    val map = HashMap<String, String>()
                    map["state_msg"] = "用户录音 播放出错啦"
                    map["net_state"] = NetWorkUtils.hasNetWorkConection().toString()
                    sensorData("study_center_videoprepare_audiorecode", "预习视频录音", map)
                    super.onPlayError(url, *objects)
                }
            })
            // Plays the URL from the last `result`. Before any result exists, `res` is null and a
            // null URL is passed.
            mPlayer.startPlay(res?.url)
            Vklogger.e("用户录音 设置开始播放")
        }
    }

    /**
     * Analytics failures are printed and swallowed so tracking never interrupts the recording
     * flow.
     */
    private fun sensorData(name: String, des: String, data: HashMap<String, String>) {
        try {
            SensorHelper.sensorsTrigger(name, des, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
