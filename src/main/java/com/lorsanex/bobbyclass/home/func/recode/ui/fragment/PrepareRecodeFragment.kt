/*
 * Fragment that runs the audio recording step of a preview video. The host builds it with
 * newInstance, which stores a PrepareRecodeCallBack, then calls startRecode with the video record
 * and a RecodeParam, which turns the duration into seconds and initialises the presenter. The
 * fragment gives the presenter its prepare, recording, result and error panels through the view
 * interface getters. Tapping the microphone asks for RECORD_AUDIO and then starts speech, and
 * results, stops and errors arrive as EventBus events on the main thread. Stop, error and
 * network-failure events are sent to analytics, and skip or close hands control back through
 * callback.speechEnd.
 */
package com.lorsanex.bobbyclass.home.func.recode.ui.fragment

import android.Manifest
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.h5media.player.EmptyPlayer
import cn.com.cyvonex.homepage.R
import cn.com.cyvonex.media.net.bean.RecordInfo

import com.lorsanex.bobbyclass.home.callback.PrepareRecodeCallBack
import com.lorsanex.bobbyclass.home.func.recode.bean.RecodeParam
import com.lorsanex.bobbyclass.home.model.RecodeModule
import com.lorsanex.bobbyclass.home.presenter.RecodePresenter
import com.lorsanex.bobbyclass.home.view.HoloCircularProgressBar
import com.lorsanex.bobbyclass.home.view.RecodepView
import com.lorsanex.bobbyclass.module_hyper.data.ErrorRecode
import com.lorsanex.bobbyclass.module_hyper.data.SpeechResult
import com.lorsanex.bobbyclass.module_hyper.data.StopRecode
import com.facebook.drawee.view.SimpleDraweeView
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.baseelement.BaseSubstituteEnum
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.baseelement.basemvp.BaseMvpFragment
import com.cyvonex.study.utils.FrescoUtil
import com.cyvonex.study.utils.NetWorkUtils
import com.cyvonex.study.utils.Vklogger
import com.cyvonex.study.utils.permisson.Action
import com.cyvonex.study.utils.permisson.VkPermission

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 预习视频录音
class PrepareRecodeFragment : BaseMvpFragment<RecodeModule, RecodePresenter>(), RecodepView {

    /**
     * Host callback; createPresenter copies it into the presenter, so it must be set before the
     * presenter is created.
     */
    private var callback: PrepareRecodeCallBack? = null

    /**
     * Video record given by startRecode; its startTime is reported back on skip or close, and the
     * whole record is passed to startSpeech.
     */
    private var data: RecordInfo.RecordVideosBean? = null
    private var param: RecodeParam? = null


    /**
     * Matches the clicked view against the same ids that returnOnClickView registers, so both
     * lists must stay in step when a clickable view is added.
     */
    override fun clickEvent(v: View) {

        if (v == requireView().findViewById<SimpleDraweeView>(R.id.meida_recode_prepare)) {
            // Speech starts only inside onGranted, so nothing records unless the audio permission
            // is granted.
            VkPermission.with(activity)
                    .permisson(Manifest.permission.RECORD_AUDIO)
                    .onGranted(object : Action<Any> {
                        override fun onAction(data: Any) {
                            // Qualified `this@` is needed because the lambda parameter `data`
                            // shadows the fragment field of the same name.
                            presenter.startSpeech(time, this@PrepareRecodeFragment.data, param)
                            Vklogger.e("开始录音："+ time + "  " + param.toString())
                        }
                    })
                    .cancelFinish(false)
                    .onStart()
        } else if (v == requireView().findViewById<RelativeLayout>(R.id.meida_recode_jump)) {
            // Skip reports the video's startTime with flag 0; the `!!` throws unless startRecode
            // was given a non-null record first.
            callback?.speechEnd(data?.startTime!!, 0)
        } else if (v == requireView().findViewById<SimpleDraweeView>(R.id.media_recode_stop_btn)) {
            // The true argument is passed straight to the presenter's stopSpeech; its meaning
            // lives in RecodePresenter.
            presenter?.stopSpeech(true)
        } else if (v == requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_play)) {
            val playerAudio = requireView().findViewById<EmptyPlayer>(R.id.prepare_recode_player_audio)
            // The fixed tag and position are set on the player right before every playback of the
            // user's recording.
            playerAudio.setPlayTag("record_audio_play_tag_328918321")
            playerAudio.setPlayPosition(832913)
            presenter?.playUserAudio(playerAudio)
        } else if (v == requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_reset)) {
            // Reset, resetb and the network retry button all call the same presenter reset.
            presenter?.reset()
        } else if (v == requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_resetb)) {
            presenter?.reset()
        } else if (v == requireView().findViewById<Button>(R.id.media_recode_net_again)) {
            presenter?.reset()
        } else if (v == requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_close)) {
            // Both close buttons report startTime with flag 1, unlike skip's 0, so the host can
            // tell the two exits apart.
            callback?.speechEnd(data?.startTime!!,1)
        } else if (v == requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_closeb)) {
            callback?.speechEnd(data?.startTime!!,1)
        }
    }

    override fun business() {
        // Registering the presenter as a lifecycle observer lets it follow this fragment's
        // lifecycle events.
        lifecycle.addObserver(presenter)
        // The shared audio player gets the tag "audio" and position 1 here; result playback later
        // overwrites both.
        requireView().findViewById<EmptyPlayer>(R.id.prepare_recode_player_audio).tag = "audio"
        requireView().findViewById<EmptyPlayer>(R.id.prepare_recode_player_audio).setPlayPosition(1)
        requireView().findViewById<EmptyPlayer>(R.id.prepare_recode_player_audio).isClearScreenOn(false)
    }

    override fun createModel(): RecodeModule {
        return RecodeModule()
    }

    /**
     * The presenter receives whatever callback is stored at this moment, and a later setCallback
     * does not reach it.
     */
    override fun createPresenter(): RecodePresenter {
        val p = RecodePresenter()
        p.setCallback(callback)
        Vklogger.e("设置createPresenter")
        return p
    }

    /**
     * Returns false so that taps outside the dialog do not hide it.
     */
    override fun dialogIsOutsideHide(): Boolean {
        return false
    }

    override fun error() {
    }

    override fun getCircularProgressBar(): HoloCircularProgressBar? {
        return requireView().findViewById(R.id.holoCircularProgressBar)
    }

    override fun getCloas_netstatus() {
        dismissEmpty()
    }

    override fun getRecode_error(): View? {
        return requireView().findViewById<RelativeLayout>(R.id.recode_result_error)
    }

    /**
     * Called when recording fails for network reasons: sends a speech_error_net event with the
     * current connectivity, then shows the no-network placeholder, whose click resets the
     * presenter.
     */
    override fun getRecode_netstatus() {
        val extendmap = HashMap<String, String>()
        extendmap["state_msg"] = "speech_error_net"
        extendmap["net_state"] = NetWorkUtils.hasNetWorkConection().toString()
        sensorData("study_center_videoprepare_audiorecode", "预习视频录音", extendmap)
        showEmpty(BaseSubstituteEnum.noNet, View.OnClickListener {
            presenter?.reset()
        })
    }

    override fun getRecode_prepare(): View? {
        return requireView().findViewById<RelativeLayout>(R.id.recode_pre_re)
    }

    override fun getRecode_result(): View? {
        return requireView().findViewById<RelativeLayout>(R.id.recode_result)
    }

    override fun getRecode_starting(): View? {
        return requireView().findViewById<RelativeLayout>(R.id.recode_starting)
    }

    override fun getIView(): IView {
        return this
    }

    /**
     * Loads the local default drawables into every icon and picture before any result exists;
     * showResultPic can later replace the result picture.
     */
    override fun handleView() {
        FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.media_audio_normal), requireView().findViewById<SimpleDraweeView>(R.id.meida_recode_prepare))
        FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.media_recode_comeon), requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_pic))
        FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.media_recode_button_play), requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_play))
        FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.media_recode_button_reset), requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_reset))
        FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.media_recode_button_reset), requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_resetb))
        FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.media_recode_button_close), requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_close))
        FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.media_recode_button_close), requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_closeb))
        FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.media_default_wrong), requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_error_pic))
        FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.media_recode_button_playno), requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_play_no))
        FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.media_recode_netpic), requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_net_pic))
        FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.media_audioing), requireView().findViewById<SimpleDraweeView>(R.id.media_recode_stop_btn))
        // Drawable alpha runs from 0 to 255, so 135 makes the panel background about 53% opaque.
        requireView().findViewById<RelativeLayout>(R.id.fragment_recode_rere).background.alpha = 135
    }

    override fun hideProgress() {
        dismissProgressDialog()
    }

    override fun noNetwork() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Views added here get click handling, which routes them to clickEvent.
     */
    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        arr.add(requireView().findViewById<SimpleDraweeView>(R.id.meida_recode_prepare))
        arr.add(requireView().findViewById<RelativeLayout>(R.id.meida_recode_jump))
        arr.add(requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_play))
        arr.add(requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_reset))
        arr.add(requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_close))
        arr.add(requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_resetb))
        arr.add(requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_closeb))
        arr.add(requireView().findViewById<Button>(R.id.media_recode_net_again))
        arr.add(requireView().findViewById<SimpleDraweeView>(R.id.media_recode_stop_btn))
        return arr
    }

    /**
     * Analytics errors are caught and printed so that a tracking failure never breaks the
     * recording flow.
     */
    private fun sensorData(name: String, tag: String, map: HashMap<String, String>) {
        try {
            SensorHelper.sensorsTrigger(name, tag, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setLayoutRes(): Int {
        return R.layout.fragment_prepare_recode
    }

    /**
     * 设置回调函数
     */
    fun setCallback(call: PrepareRecodeCallBack) {
        callback = call
        Vklogger.e("设置callback")
    }

    override fun showProgress() {
        showProgressDialog()
    }

    /**
     * A null path keeps the previously loaded picture, which is the default encouragement image
     * from handleView.
     */
    override fun showResultPic(path: String?) {
        if (path != null) {
            FrescoUtil.loadView(FrescoUtil.getUriByNet(path), requireView().findViewById<SimpleDraweeView>(R.id.media_recode_result_pic))
        }
    }

    /**
     * EventBus delivers this on the main thread, so the presenter can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun speechResult(mess: SpeechResult) {

        // A result is ignored while the fragment is detached or hosted by something other than a
        // BaseActivity.
        if (context != null && context is BaseActivity) {
            presenter?.result((context as BaseActivity), mess, false)
            Vklogger.e(mess.toString())
        }

    }

    override fun user_play(): SimpleDraweeView {
        return requireView().findViewById(R.id.media_recode_result_play)
    }

    override fun user_playText(): TextView {
        return requireView().findViewById(R.id.media_recode_result_play_text)
    }
    /**
     * Recording length in whole seconds, derived in startRecode; null when the record or its
     * duration is null.
     */
    var time: Int? = 0
    /**
     * 初始化参数
     */
    fun startRecode(data: RecordInfo.RecordVideosBean?, param: RecodeParam?) {
        // Fields are stored before presenter init so that a later start click sees this record and
        // param.
        this.data = data
        this.param = param
        Vklogger.e("开始接受参数1："+ time + "  " + this.data)
        time = this.data?.duration
        // Integer division drops the remainder, e.g. a duration of 15500 ms gives 15.
        time = time?.div(1000)
        Vklogger.e("开始接受参数2："+ time + "  " + this.data)
        // The presenter may be null if the fragment was never created, and then init is silently
        // skipped.
        presenter?.init()

        // This tracking block has its own catch so that building the message cannot stop
        // startRecode once init has run.
        try {
            var extendmap = HashMap<String, String>()
            extendmap["state_msg"] = "speech_init" + data + " param:" + this.param
            extendmap["net_state"] = NetWorkUtils.hasNetWorkConection().toString()
            sensorData("study_center_videoprepare_audiorecode", "预习视频录音", extendmap)
        } catch (e: Exception) {
        }
    }

    /**
     * A stop event only records a speech_stop analytics entry; stopping itself happens in the
     * presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stop(mess: StopRecode) {
        var extendmap = HashMap<String, String>()
        extendmap["state_msg"] = "speech_stop"
        extendmap["net_state"] = NetWorkUtils.hasNetWorkConection().toString()
        sensorData("study_center_videoprepare_audiorecode", "预习视频录音", extendmap)
    }

    /**
     * Hands the failure to the presenter first, then logs speech_error_all with the current
     * connectivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun error(mess: ErrorRecode) {
        presenter.error()
        var extendmap = HashMap<String, String>()
        extendmap["state_msg"] = "speech_error_all"
        extendmap["net_state"] = NetWorkUtils.hasNetWorkConection().toString()
        sensorData("study_center_videoprepare_audiorecode", "预习视频录音", extendmap)
    }

    companion object {
        /**
         * Sets the callback right after construction so that it is already in place when the
         * presenter is created.
         */
        fun newInstance(ca: PrepareRecodeCallBack): PrepareRecodeFragment {
            val frag = PrepareRecodeFragment()
            frag.setCallback(ca)
            return frag
        }
    }

}
