/*
 * Shows a large and a small teacher avatar that trade places every six seconds. A Timer fires on a
 * background thread and posts taskRun to the main looper. taskRun then starts a 200 ms animator
 * whose updatePos moves, scales and fades both images between the two corners. Both image views
 * are laid out at the large size and the small one is produced by scaling, so a swap only changes
 * translation and scale. The caller sets URLs and names, then calls playerAnimator; cancelAnimator
 * stops the timer and snaps the animation to its end.
 */
package com.lorsanex.bobbyclass.home.view

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.cyvonex.homepage.R
import cn.com.cyvonex.widget.utils.RoundGlideUtils

import com.facebook.drawee.view.SimpleDraweeView

import java.util.Timer
import java.util.TimerTask

/**
 * 双师的头像view
 */
class DoubleClassHeaderViewNew : RelativeLayout {
    private var mSView: SimpleDraweeView? = null// 小的
    private var mBView: SimpleDraweeView? = null //大的
    private var teacherNameText: TextView? = null
    private var mBWidth: Float = 0.toFloat()
    private var mSWidth: Float = 0.toFloat()
    private var bigUrl: String? = null
    private var twoUrl: String? = null
    private var smallTeacherName: String? = ""
    private var bigTeacherName: String? = ""
    private var animator: ValueAnimator? = null
    private var timer: Timer? = null
    /**
     * True while the big avatar's name is showing; setSingleHeaderView uses it to reapply the name
     * that matches the current arrangement.
     */
    private var isCurrentBigName: Boolean = true
    private var myHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set in init to half the big width. Example: mBWidth 100 and mSWidth 60 give translateDx 50
     * and scale 0.4.
     */
    private var translateDx = 0f//两个头像之间距离
    private var scale = 0f//两个头像宽之差

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun taskRun() {
        if (animator?.isRunning!!) {
            // Ending first applies the final value, so translationX below is exactly 0 or
            // translateDx when the direction is chosen.
            animator?.end()
        }
        if (mBView?.translationX == 0f) { //0变为1
            animator?.setFloatValues(0f, 1f)
            val layout = mSView?.parent as RelativeLayout
            layout.removeView(mSView)
            // Re-adding as the last child draws it on top, so the avatar growing into the big slot
            // covers the one shrinking away.
            layout.addView(mSView, layout.childCount)
            setTeacherNameOnChange(smallTeacherName)
            isCurrentBigName = false
        } else { //1变为0
            animator?.setFloatValues(1f, 0f)
            val parent = mBView?.parent as ViewGroup
            parent.removeView(mBView)
            parent.addView(mBView, parent.childCount)
            setTeacherNameOnChange(bigTeacherName)
            isCurrentBigName = true
        }
        animator!!.start()
    }


    private fun updataHeader(url: String?, imageView: SimpleDraweeView?) {
        if (!TextUtils.isEmpty(url)) {
            RoundGlideUtils.loadBorderImage(url, imageView,100,"#19ffffff",4)
        } else {
            RoundGlideUtils.loadCircleDrawable(R.drawable.icon_techer_defulte, imageView)
        }
    }

    /**
     * 取消动画
     */
    fun cancelAnimator() {
        if (animator != null) {
            if (animator!!.isStarted) {
                animator!!.end()
            }
            animator?.cancel()
        }
        timer?.cancel()
        timer = null
    }

    fun init(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.doubleClass)
        mBWidth = typedArray.getDimension(R.styleable.doubleClass_oneWid, 0f)
        mSWidth = typedArray.getDimension(R.styleable.doubleClass_twoWid, 0f)
        typedArray.recycle()
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_header_view_new, this, false)
        val params = inflate.layoutParams
        // Wide enough for the big view plus the small one offset by half the big width: 100 and 60
        // give 50 + 60 = 110.
        val size = (mBWidth / 2 + mSWidth).toInt()
        params.width = size
        params.height = size
        addView(inflate)
        mSView = findViewById(R.id.double_small_image)
        mBView = findViewById(R.id.double_big_image)
        // Pivot at the bottom-left corner (x 0, y mBWidth), so scaling keeps that corner fixed and
        // translation alone sets where each avatar sits.
        mSView?.pivotX = 0f
        mSView?.pivotY = mBWidth
        mBView?.pivotX = 0f
        mBView?.pivotY = mBWidth
        val layoutParams1 = mBView?.layoutParams?.apply {
            this.width = mBWidth.toInt()
        }?.apply {
            this.height = mBWidth.toInt()
        }
        mBView?.layoutParams = layoutParams1

        val layoutParams2 = mSView?.layoutParams?.apply {
            this.width = mBWidth.toInt()
        }?.apply {
            this.height = mBWidth.toInt()
        }
        mSView?.layoutParams = layoutParams2
        mSView?.scaleX = 1f * mSWidth / mBWidth
        mSView?.scaleY = 1f * mSWidth / mBWidth
        // Starts the small avatar right and up by half the big width, which is the state updatePos
        // produces at value 0.
        mSView?.translationX = mBWidth / 2
        mSView?.translationY = -1f * mBWidth / 2
        translateDx = mBWidth / 2
        scale = 1 - mSWidth / mBWidth * 1f
    }

    /**
     * 播放主讲动画
     */
    fun playerAnimator() {
        if (visibility != View.VISIBLE) {
            return
        }
        setSingleHeaderView()
        // Once both animator and timer exist, the loop is already running; cancelAnimator nulls
        // the timer so a later call can start again.
        if (animator != null && timer != null) {
            return
        }
        animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator?.addUpdateListener {
            updatePos(it)
        }
        //设置播放速率
        animator?.interpolator = LinearInterpolator()
        animator?.duration = 200
        // Stops any previous timer before a new one is scheduled.
        cancelAnimator()
        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                myHandler.post {
                    taskRun()
                }
            }
        }
        // First swap after 6 s, then every 6 s. The post above is needed because Timer runs tasks
        // on its own thread and views must be changed on the main thread.
        timer?.schedule(timerTask, 6000, 6000)
    }

    fun setHeaderViewUrl(bigUrl: String?, smallUrl: String?): DoubleClassHeaderViewNew {
        this.bigUrl = bigUrl
        twoUrl = smallUrl
        return this
    }

    fun setSingleHeaderView(): DoubleClassHeaderViewNew {
        updataHeader(bigUrl, mBView)
        updataHeader(twoUrl, mSView)
        if (isCurrentBigName) {
            setTeacherNameOnChange(bigTeacherName)
        } else {
            setTeacherNameOnChange(smallTeacherName)
        }
        return this
    }

    fun setTeacherName(
            bigPicName: String?,
            smallPicName: String?,
            teacherNameText: TextView?
    ): DoubleClassHeaderViewNew {
        bigTeacherName = bigPicName
        smallTeacherName = smallPicName
        this.teacherNameText = teacherNameText
        return this
    }

    private fun updatePos(animatorFloat: ValueAnimator): Float {
        val animatedValue = animatorFloat.animatedValue as Float
        // At value v the big avatar moves right and up by translateDx·v and scales from 1 down to
        // 1 − scale, while the small one does the reverse. With the example numbers, at v 0.5 both
        // are at scale 0.8 with offset 25.
        val i = translateDx * animatedValue
        mBView?.translationX = i
        mBView?.translationY = -1 * i
        mBView?.scaleX = 1 - scale * animatedValue
        mBView?.scaleY = 1 - scale * animatedValue
        mSView?.translationX = translateDx * (1 - animatedValue)
        mSView?.translationY = translateDx * (1 - animatedValue) *-1
        mSView?.scaleX = 1 - scale + scale * animatedValue
        mSView?.scaleY = 1 - scale + scale * animatedValue
        //alpha = x*x - x + 1
        val alpha = animatedValue * animatedValue - animatedValue + 1
        mBView?.alpha  = alpha
        mSView?.alpha = alpha
        return i
    }

    fun setTeacherNameOnChange(name:String?){
        // Compares the string with the TextView's current text by equals and writes only when they
        // differ; nothing happens if no TextView was supplied.
        if (name != teacherNameText?.text) {
            teacherNameText?.let {
                it.text = name
            }
        }
    }
}
