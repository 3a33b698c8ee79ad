/*
 * Records a new video against an existing source video that the router supplies, with controls to
 * swap camera, toggle beauty and leave. The record button gets its limit from the source duration.
 * The camera view's encoder callbacks drive the rest: each screenshot bitmap is saved to a file
 * and collected, and when encoding stops, the frames, the output path and the privacy link go to
 * the cover page. Lifecycle methods forward pause and resume to the camera view, hold the screen
 * on only while resumed, and stop recording once the app leaves the foreground.
 */
package com.cyvonex.appengine.videoshooting.ui

import android.app.ActivityManager
import android.graphics.Bitmap
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.appengine.videoshooting.R
import com.cyvonex.appengine.videoshooting.base.BaseActivity
import com.cyvonex.appengine.videoshooting.encoder.OnEncoderLisener
import com.cyvonex.appengine.videoshooting.utils.BoxDialog
import com.cyvonex.appengine.videoshooting.utils.FileUtils
import com.cyvonex.appengine.videoshooting.utils.FrameBean
import com.cyvonex.appengine.videoshooting.utils.LogTools
import com.cyvonex.appengine.videoshooting.utils.PassParameter
import java.io.File
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.videoshooting_activity_record.*
import router.RouterHelper2

@Route(path = "/shortvideo/coproductionvideo")
class RecordVideoActivity : BaseActivity() {

    /**
     * Created on the first camera flip and reused on later flips; onDestroy cancels it.
     */
    private var anim // 旋转动画
            : Animation? = null
    /**
     * Built on the first guarded back press, then shown again on later ones.
     */
    private var exitretentionpopup: BoxDialog? = null

    //********* 录制相关 *********//
    var isRecord = false
    /**
     * Grows by one entry per screenshot callback, in callback order, and is handed over in
     * jumpToCoverPage.
     */
    private val framBeanList = ArrayList<FrameBean>()
    /**
     * Collects the privacy link in initData, then the frames and output path just before
     * navigating.
     */
    private val passParameter = PassParameter()

    @JvmField
    @Autowired(name = "filepath")
    var videoPath = ""

    @JvmField
    @Autowired(name = "title")
    var title = ""

    /**
     * Copied into passParameter in initData, so it must already be injected by then.
     */
    @JvmField
    @Autowired(name = "pactlink")
    var privacyAgreement = ""

    // 退出挽留
    private fun exitRetentionPopup() {
        if (exitretentionpopup == null) {
            exitretentionpopup = BoxDialog(this)
            exitretentionpopup?.let {
                it.setLayout(R.layout.videoshooting_dialog_back)
                it.setBoxLisener(object : BoxDialog.BoxListener {
                    // Left button discards the recording: it stops recording, then closes the
                    // activity.
                    override fun leftClick() {
                        exitretentionpopup?.dismiss()
                        camerView.stopRecord(false)
                        finish()
                    }

                    // Right button only closes the dialog, so recording goes on.
                    override fun rightClick() {
                        exitretentionpopup?.dismiss()
                    }
                })
            }
        }
        exitretentionpopup?.show()
    }

    override fun getLayoutResId(): Int {
        return R.layout.videoshooting_activity_record
    }

    override fun initStatuBarColorBool(): Boolean {
        return true
    }

    private fun initParamsVideo() {
        titleName.text = title
        // A missing file stops setup here: the camera view gets no video path and the record
        // button keeps its default limit.
        if (!FileUtils.checkVideoExit(videoPath)) {
            LogTools.e("视频文件未找到！")
            return
        }
        camerView.setVideoPath(videoPath)
        val ringDuring = FileUtils.getRingDuring(videoPath)
        // A zero duration keeps the default limit; any other value is narrowed from Long to Int.
        if (ringDuring != 0L) {
            recordButton.setMaxTime(ringDuring.toInt())
        }
    }

    override fun initData() {

        passParameter.privacyAgreement = privacyAgreement
        initParamsVideo()
        // 反转镜头
        videoshootClReverse.setOnClickListener {
            rateAnimtion()
            camerView.swapCamera()
        }
        // 美颜
        btnBeauty.isSelected = true
        // Beauty starts on. Each tap flips the button's state and passes the new state to the
        // camera view.
        videoshootClBeauty.setOnClickListener {
            btnBeauty.isSelected = !btnBeauty.isSelected
            camerView.swichBeauty(btnBeauty.isSelected)
        }
        // 返回
        btnBack.setOnClickListener {
            onBackPressed()
        }
        recordButton.setButtonListener(RecordButtonListener(this))
        camerView.setEncoderLisener(object : OnEncoderLisener {
            override fun encodeStop(saveVideoPath: String?) {
                // A null path means no navigation, so the activity stays open.
                if (saveVideoPath != null) {
                    jumpToCoverPage(saveVideoPath)
                }
            }

            override fun onScreenShotResult(bitmap: Bitmap?) {
                if (bitmap != null) {
                    // The bitmap is written to a file, and only that file's path is kept.
                    val subPath = FileUtils.saveBitmap(bitmap, this@RecordVideoActivity)
                    framBeanList.add(FrameBean(subPath))
                }
            }
        })
        // Clears the shortVideo folder in the external cache each time setup runs.
        FileUtils.deleteDirWihtFile(File(externalCacheDir, "shortVideo"))
    }

    // 反转镜头图标动画
    private fun rateAnimtion() {
        // Turns the icon 0 to 180 degrees about its centre in 500 ms and holds it there.
        if (anim == null) anim = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim?.fillAfter = true // 动画执行完后是否停留在执行完的状态
        anim?.duration = 500 // 时间
        anim?.interpolator = LinearInterpolator() // 连续匀速转动
        anim?.fillAfter = true // 动画结束后保持住结束状态
        btnReverse.startAnimation(anim)
    }

    fun isAppOnForeground(): Boolean {
        // Returns a list of application processes that are running on the device
        val activityManager = applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val packageName: String? = applicationContext.packageName
        // A null process list counts as background.
        val appProcesses: List<ActivityManager.RunningAppProcessInfo>? = activityManager.runningAppProcesses ?: return false
        appProcesses?.let {
            // True only when a process named after this package has foreground importance.
            for (appProcess in appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.processName == packageName
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
        }
        return false
    }

    private fun jumpToCoverPage(saveVideoPath: String) {
        passParameter.frameBeans = framBeanList
        passParameter.saveVideoPath = saveVideoPath
        // Finishing right after navigating means back from the cover page skips this screen.
        RouterHelper2.getInstance().build("/video/cover").withParcelable("frameList", passParameter).navigation(this)
        finish()
    }


    override fun onBackPressed() {
        // While recording, back opens the exit dialog instead of leaving.
        if (isRecord) {
            exitRetentionPopup()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        anim?.cancel()
    }

    /**
     * Pauses the camera and record button and lets the screen sleep. onResume brings back the
     * camera, the button's clock and the flag.
     */
    override fun onPause() {
        super.onPause()
        camerView.onPause()
        recordButton.pauseRecord()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        camerView.onResume()
        recordButton.resumeRecord()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        // Recording stops only when the whole app is in the background; if another screen of the
        // same app covers this one, recording continues.
        if (!isAppOnForeground()) {
            camerView.stopRecord(false)
        }
    }
}
