/*
 * Custom ConstraintLayout that runs a multi-step guide over the home page. initGuideView asks the
 * server whether the student needs the guide; if so, cheackGuide resumes at the first step whose
 * preference flag is unset, in the fixed order first page, tab-two finger, tab-three finger, dino.
 * Each step saves its flag and calls the next step's setup, while GuideLisener tells the host to
 * show, hide or open the dino. The host must forward onPause and onDestroy, which stop audio and
 * cancel the endlessly repeating animators.
 */
package com.lorsanex.bobbyclass.home.func.newHome.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

import kids.KidsManager

import cn.com.cyvonex.baseappfk.extentions.BaseSubscribe1
import cn.com.cyvonex.baseappfk.extentions.execute
import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.homepage.R
import cn.com.cyvonex.widget.dialog.EasyBaseDialog
import cn.com.cyvonex.widget.dialog.EasySmallDialog
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil

import com.lorsanex.bobbyclass.home.func.home.bean.HomeSwitch
import com.lorsanex.bobbyclass.lessonpath.util.AudioVoicePlayer
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.study.network.BaseModle
import com.cyvonex.study.utils.OnClickAudioListener

import api.ApiService

/**
 * 引导页
 */
class GuideNewHome @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    private var guideLisener: GuideLisener? = null// 引导页回调
    private var mIsLoad = false
    /**
     * Preference keys for the four steps; true means that step is done, and skipping the guide
     * writes all four.
     */
    private val guideKeyOne = "home_guide_one"// 引导页第一页是否完成
    private val guideKeyTwo = "home_guide_two"// 引导页第二页是否完成
    private val guideKeyThree = "home_guide_Thress"// 引导页第三页是否完成
    private val guideDino = "home_guide_dino" // 引导恐龙
    /**
     * Set false only when the server's data is true; every jump method does nothing while it is
     * false, so tab switches stop advancing the guide.
     */
    private var isHasClasee: Boolean = true // 当前无课程，需要引导
    /**
     * Every animator started by this view, kept so that onDestroy can cancel the infinite repeats.
     */
    private val animatorList = ArrayList<Animator>()
    /**
     * Assigned in the init block; all guide audio goes through this single player.
     */
    private var audioVoicPlayer: AudioVoicePlayer? =
        null


    fun initGuideView() {
        // The view's context must be an RxAppCompatActivity, or this cast throws
        // ClassCastException.
        var lifecycleProvider = context as RxAppCompatActivity
        var queryHomeGuideClass = ApiService.getInstance().queryHomeGuideClass(KidsManager.studentId().toString(), "3")
        queryHomeGuideClass.execute(object : BaseSubscribe1<BaseModle<Boolean>>() {
            // A failed request falls back to running the step check, as if the student needs the
            // guide.
            override fun onError(e: Throwable) {
                cheackGuide()
                isHasClasee = true
            }

            override fun onNext(reps: BaseModle<Boolean>) {
                // Data equal to true hides the guide and blocks later jumps; false or null data
                // runs the step check instead.
                if (reps?.data == true) {
                    visibility = View.GONE
                    isHasClasee = false
                } else {
                    cheackGuide()
                    isHasClasee = true
                }
            }

        }, lifecycleProvider)
    }


    /**
     * 引导检查
     */
    fun cheackGuide() {
        if (mIsLoad) {
            mIsLoad = true
            return
        }
        // The first pending flag wins: with steps one and two done but three unset, the view opens
        // on the tab-three finger; with all four done, it stays hidden.
        if (cheakGuideOnePage()) {// 第一页未完成1
            guideOnePageUI()
        } else if (chekGuideTwoPage()) {// 第一页未完成2
            guideTwoPageFinger()
        } else if (checkGuideThress()) {// 第二页未完成3
            guideThreePageFinger()
        } else if (checkGuideDino()) {// 恐龙岛未完成
            guideDinoFinger()
        } else {
            visibility = View.GONE
        }
    }

    /**
     * 引导第一页是否播放完成
     */
    private fun cheakGuideOnePage(): Boolean {
        val oneGuide = WidgetSharePreUtil.getBooleanData(context.applicationContext, guideKeyOne, false)

        // Returns true while the step is not yet done; the other three checks follow the same
        // inverted rule.
        return !oneGuide
    }

    /**
     * 恐龙岛是否引导
     */
    private fun checkGuideDino(): Boolean {
        val dino = WidgetSharePreUtil.getBooleanData(context.applicationContext, guideDino, false)
        return !dino
    }

    /**
     * 第三页是否引导
     */
    private fun checkGuideThress(): Boolean {
        val thress = WidgetSharePreUtil.getBooleanData(context.applicationContext, guideKeyThree, false)
        return !thress
    }

    /**
     * 第二页是否引导
     */
    private fun chekGuideTwoPage(): Boolean {
        val towPage = WidgetSharePreUtil.getBooleanData(context.applicationContext, guideKeyTwo, false)
        return !towPage
    }

    /**
     * 关闭引导
     */
    private fun closeGuidePageSkip() {

        // Hides the guide at once, but the done flags are written only when the confirmation
        // dialog is dismissed, so until then cheackGuide still finds steps pending.
        visibility = View.GONE
        val lifecycleProvider = context as RxAppCompatActivity
        SensorHelper.sensorsClick("study_center_4.0_guide_click", "skip")

        EasySmallDialog.initialization
            .isHeadImage(true)
            .setColoseShow(true)
            .setContent("新手引导\n 可在个人中心-设置中查看").setBtnRight("确定").setPopDismissListener(object : EasyBaseDialog.DismissListener {
                override fun onDismissLisener() {
                    WidgetSharePreUtil.saveBooleanData(context, guideKeyOne, true)
                    WidgetSharePreUtil.saveBooleanData(context, guideKeyTwo, true)
                    WidgetSharePreUtil.saveBooleanData(context, guideKeyThree, true)
                    WidgetSharePreUtil.saveBooleanData(context, guideDino, true)
                }
            }).
                showDialog(lifecycleProvider.supportFragmentManager, "guide")
        // Shows the host's dino right away, without waiting for the dialog to close.
        guideLisener?.onVisibleDino(true)

    }

    /**
     * 引导第一页引导
     */
    private fun guideOnePageUI() {
        // Screen one of step one hides the host's dino and shows the intro group with looping
        // animations and audio; the next button leads to screen two, and tvGoneNext skips the
        // whole guide.
        guideLisener?.onVisibleDino(false)
        visibility = View.VISIBLE
        val goGropView = findViewById<ConstraintLayout>(R.id.goGropView)
        goGropView.visibility = View.VISIBLE
        playGuideOnePageAnimtor()
        playGuideAudioOnePalyer("https://media.example/learning/1600832943836.mp3")
        guideLisener?.onVisibleDino(false)
        findViewById<AppCompatButton>(R.id.goNextButton).setOnClickListener(object : OnClickAudioListener() {
            override fun click(view: View?) {
                guideOnePageTwoUI()
                SensorHelper.sensorsClick("study_center_4.0_guide_click", "11")
            }

        })
        findViewById<TextView>(R.id.tvGoneNext).setOnClickListener(object :
            OnClickAudioListener() {
            override fun click(view: View?) {
                closeGuidePageSkip()
            }

        })
    }

    /**
     * 引导一页2ui
     */
    private fun guideOnePageTwoUI() {
        // Swaps the intro group for the shared tips group; screen three reuses this group and
        // changes only its text, image and click handler.
        visibility = View.VISIBLE
        val guideGropPage = findViewById<ConstraintLayout>(R.id.guideGropPage)
        guideGropPage.visibility = View.VISIBLE

        val goGropView = findViewById<ConstraintLayout>(R.id.goGropView)
        goGropView.visibility = View.GONE
        var string = resources.getString(R.string.guide_frist_tips)
        val spanna = SpannableString(string)
        //颜色
        val color = ForegroundColorSpan(Color.parseColor("#76F0FF"))
        // Colors characters 17 to 19 of guide_frist_tips; the string must be at least 20
        // characters long, or setSpan throws IndexOutOfBoundsException.
        spanna.setSpan(color, 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        var textDino = findViewById<TextView>(R.id.textDino)
        textDino.text = spanna
        val guidImage = findViewById<ImageView>(R.id.guidImage)
        guidImage.setImageResource(R.drawable.icon_new_guide_frist)
        playGuideAudioOnePalyer("https://media.example/learning/1600832967458.mp3")
        guideGropPage.setOnClickListener(object : OnClickAudioListener() {
            override fun click(view: View?) {
                guidOnePageThreeUI()
                SensorHelper.sensorsClick("study_center_4.0_guide_click", "12")
            }

        })
        findViewById<TextView>(R.id.tvGuideSkip).setOnClickListener(object :
            OnClickAudioListener() {
            override fun click(view: View?) {
                closeGuidePageSkip()
            }

        })

    }

    /**
     * 一页UI 3
     */
    private fun guidOnePageThreeUI() {

        val guideGropPage = findViewById<ConstraintLayout>(R.id.guideGropPage)
        guideGropPage.visibility = View.VISIBLE

        val goGropView = findViewById<ConstraintLayout>(R.id.goGropView)
        goGropView.visibility = View.GONE
        var textDino = findViewById<TextView>(R.id.textDino)
        textDino.setText(R.string.guide_two_tips)
        val guidImage = findViewById<ImageView>(R.id.guidImage)
        guidImage.setImageResource(R.drawable.icon_new_guide_two)
        playGuideAudioOnePalyer("https://media.example/learning/1600832988148.mp3")
        // Replaces screen two's listener on the same group, so the next tap closes step one
        // instead of reopening screen three.
        guideGropPage.setOnClickListener(object : OnClickAudioListener() {
            override fun click(view: View?) {
                closeOnePageGuide()
                SensorHelper.sensorsClick("study_center_4.0_guide_click", "13")
            }

        })

    }

    /**
     * 关闭第一页引导
     */
    private fun closeOnePageGuide() {
        // Step one is saved before moving on, so a restart resumes at the tab-two finger; audio is
        // paused because the finger step starts none itself.
        WidgetSharePreUtil.saveBooleanData(context, guideKeyOne, true)//第一页
        guideLisener?.onVisibleDino(true)
        audioVoicPlayer?.onVideoPause()
        guideTwoPageFinger()
    }

    /**
     * 引导第二页
     */
    private fun guideTwoPageFinger() {
        // Hides both page groups so that only the finger overlay shows; fingerOne's tap goes
        // through jumpTwoPage, whose checks decide whether anything happens.
        visibility = View.VISIBLE
        val guideGropPage = findViewById<ConstraintLayout>(R.id.guideGropPage)
        guideGropPage.visibility = View.GONE

        val goGropView = findViewById<ConstraintLayout>(R.id.goGropView)
        goGropView.visibility = View.GONE

        val guideFinger = findViewById<ConstraintLayout>(R.id.guideFinger)
        guideFinger.visibility = View.VISIBLE

        val fingerOne = findViewById<ImageView>(R.id.fingerOne)
        fingerOne.visibility = View.VISIBLE

        creatFingerAnimater(fingerOne).start()
        SensorHelper.sensorsClick("study_center_4.0_guide_click", "21")
        fingerOne.setOnClickListener(object : OnClickAudioListener() {
            override fun click(view: View?) {
                jumpTwoPage()
            }

        })
    }

    /**
     * 引导第3页
     */
    private fun guideThreePageFinger() {
        visibility = View.VISIBLE
        val guideFinger = findViewById<ConstraintLayout>(R.id.guideFinger)
        guideFinger.visibility = View.VISIBLE

        val fingerTwo = findViewById<ImageView>(R.id.fingerTwo)
        fingerTwo.visibility = View.VISIBLE

        // guideFinger is shared by all three finger steps, so the previous finger must be hidden
        // here.
        findViewById<ImageView>(R.id.fingerOne).visibility = View.GONE

        creatFingerAnimater(fingerTwo).start()
        SensorHelper.sensorsClick("study_center_4.0_guide_click", "31")
        fingerTwo.setOnClickListener(object : OnClickAudioListener() {
            override fun click(view: View?) {
                jumpThreePage()
            }

        })
    }

    /**
     * 引导恐龙岛
     */
    private fun guideDinoFinger() {
        visibility = View.VISIBLE

        val guideFinger = findViewById<ConstraintLayout>(R.id.guideFinger)
        guideFinger.visibility = View.VISIBLE

        findViewById<ImageView>(R.id.fingerTwo).visibility = View.GONE

        val fingerThree = findViewById<ImageView>(R.id.fingerThree)
        fingerThree.visibility = View.VISIBLE

        creatFingerAnimater(fingerThree).start()
        SensorHelper.sensorsClick("study_center_4.0_guide_click", "dinoland1")
        fingerThree.setOnClickListener(object : OnClickAudioListener() {
            override fun click(view: View?) {
                jumpDino()
            }

        })
    }

    /**
     * 跳转Dino
     */
    fun jumpDino() {
        // Acts only in the dino step: the dino flag is unset, step three is already saved, and the
        // server did not turn the guide off; any other call is ignored.
        if (checkGuideDino() && !checkGuideThress() && isHasClasee) {
            WidgetSharePreUtil.saveBooleanData(context, guideDino, true)
            visibility = View.GONE
            findViewById<ImageView>(R.id.fingerThree).visibility = View.GONE
            guideLisener?.onJumpDino()
            SensorHelper.sensorsClick("study_center_4.0_guide_click", "dinoland2")
        }
    }

    /**
     * 跳转第二页
     */
    fun jumpTwoPage() {
        // Runs only while step two is pending: it switches to tab 1, shows the tab-three finger,
        // then saves step two, so a repeated call does nothing.
        if (chekGuideTwoPage() && isHasClasee) {
            HomeSwitch.switchTab(1)
            playGuideAudioOnePalyer("https://media.example/learning/1600833002088.mp3")
            guideThreePageFinger()
            WidgetSharePreUtil.saveBooleanData(context, guideKeyTwo, true)
            SensorHelper.sensorsClick("study_center_4.0_guide_click", "22")
        }
    }

    /**
     * 跳转第三页
     */
    fun jumpThreePage() {
        // Needs step two saved and step three pending, so switching to tab 2 before the tab-1 step
        // has no effect.
        if (checkGuideThress() && !chekGuideTwoPage() && isHasClasee) {
            HomeSwitch.switchTab(2)
            playGuideAudioOnePalyer("https://media.example/learning/1600833014444.mp3")
            guideDinoFinger()
            WidgetSharePreUtil.saveBooleanData(context, guideKeyThree, true)
            SensorHelper.sensorsClick("study_center_4.0_guide_click", "32")
        }
    }

    /**
     * 创建手指动画
     */
    private fun creatFingerAnimater(targetView: View): Animator {
        // Both animators point at this layout only until setTarget below moves them onto
        // targetView; the finger then shrinks to 70% and back, repeating forever.
        val fingerAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.7f, 1f)
        val fingerAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.7f, 1f)
        fingerAnimatorX!!.repeatCount = ObjectAnimator.INFINITE
        fingerAnimatorY!!.repeatCount = ObjectAnimator.INFINITE
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(fingerAnimatorX, fingerAnimatorY)
        animatorSet.setTarget(targetView)
        // The set's duration is applied to each child, giving both axes the same 2000 ms cycle.
        animatorSet.duration = 2000
        // Each call adds a new set, so animatorList grows with every finger step shown.
        animatorList.add(animatorSet)

        return animatorSet
    }

    /**
     * 播放引导音频
     */
    private fun playGuideAudioOnePalyer(url: String) {
        audioVoicPlayer?.play(url)
    }

    /**
     * 恐龙一页1动画
     */
    private fun playGuideOnePageAnimtor() {
        // 恐龙动画1
        val dinoOneY = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.goDino),
            "translationY",
            -5f,
            5f,
            -5f
        )
        // Paired with the Y animator moving in the opposite sense, the dino sways 5 px along a
        // small diagonal every 2000 ms.
        val dinoOneX = ObjectAnimator
            .ofFloat(findViewById<ImageView>(R.id.goDino), "translationX", 5f, -5f, 5f)
        dinoOneY.duration = 2000
        dinoOneY.repeatCount = ObjectAnimator.INFINITE
        dinoOneX.duration = 2000
        dinoOneX.repeatCount = ObjectAnimator.INFINITE
        val dinoSetOne = AnimatorSet()
        dinoSetOne.playTogether(dinoOneY, dinoOneX)
        dinoSetOne.start()
        animatorList.add(dinoSetOne)

        // 闪耀动画11
        val dinoGoOne = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.goDinoXOne), "alpha", 1f, 0f, 1f)
        // Both sparkles fade out and back in over each 1000 ms, repeating forever.
        dinoGoOne.duration = 1000
        dinoGoOne.repeatCount = ObjectAnimator.INFINITE
        dinoGoOne.start()

        // 闪耀动画
        val dinoGoTwo = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.goDinoXTwo), "alpha", 1f, 0f, 1f)
        dinoGoTwo.duration = 1000
        dinoGoTwo.repeatCount = ObjectAnimator.INFINITE
        dinoGoTwo.start()

        dinoGoOne.start()
        animatorList.add(dinoGoOne)
        animatorList.add(dinoGoTwo)

        // 箭头动画
        val arowY = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.dinoSjArrow),
            "translationY",
            -3f,
            3f,
            -3f
        )
        // The arrow bobs 3 px up and down over each 1500 ms cycle.
        arowY.duration = 1500
        arowY.repeatCount = ObjectAnimator.INFINITE
        val arowAnimatorSet = AnimatorSet()
        arowAnimatorSet.playTogether(arowY)
        arowAnimatorSet.start()
        animatorList.add(arowAnimatorSet)
    }


    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this assignment
     * comes after the null initializer of audioVoicPlayer; declaring that field below this block
     * would reset it to null.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.act_new_guide, this)
        audioVoicPlayer = AudioVoicePlayer(context).apply {
            this.setShowErrorDialog(false)
        }
        // Starts hidden; only the step setups chosen by cheackGuide make it visible.
        visibility = View.GONE
    }


    /**
     * 跳转tab
     */
    fun jumpTab(index: Int) {
        // Lets tab selection in the host advance the guide: tab 1 runs the step-two jump and tab 2
        // the step-three jump, each guarded by its own checks; other indices are ignored.
        when (index) {
            1 -> jumpTwoPage()
            2 -> jumpThreePage()
        }
    }

    /**
     * 销毁
     */
    fun onDestroy() {
        // Cancels every recorded animator and releases the player, which is never recreated, so
        // later steps would play no audio.
        animatorList.forEach {
            it?.cancel()
        }
        audioVoicPlayer?.release()
    }

    /**
     * 暂停音频
     */
    fun onPause() {
        // Only pauses; the player stays available for later steps.
        audioVoicPlayer?.onVideoPause()
    }

    /**
     * 接管监听
     */
    fun setOnGuideLisener(click: GuideLisener) {
        // Only one listener is kept, and a new call replaces the old one; with none set, every
        // dino and finish callback is skipped.
        guideLisener = click
    }

    fun onResume() {

    }
}
