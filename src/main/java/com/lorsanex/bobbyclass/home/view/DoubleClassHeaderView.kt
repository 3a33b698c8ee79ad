/*
 * Shows two circular teacher avatars. Once playerAnimator runs, it loops a 5-second fade of the
 * whole layout, and at the dimmest point the two images and an externally supplied name label
 * swap. The caller sets it up with setHeaderViewUrl and setTeacherName before calling
 * playerAnimator, and init sizes the avatars from styled attributes when the view is inflated. The
 * update listener keeps its swap state in local variables captured per animator, and
 * cancelAnimator stops the loop.
 */
package com.lorsanex.bobbyclass.home.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import cn.com.cyvonex.homepage.R
import cn.com.cyvonex.widget.utils.RoundGlideUtils

import com.facebook.drawee.view.SimpleDraweeView

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 双师的头像view
 */
class DoubleClassHeaderView : CoordinatorLayout {
    private var oneHeaderView: SimpleDraweeView? = null
    private var twoHeaderView: SimpleDraweeView? = null
    private var teacherNameText: TextView? = null
    /**
     * Pixel sizes read from the oneWid/twoWid attributes, 0 if unset; each avatar becomes a square
     * with this side.
     */
    private var oneWid: Float = 0.toFloat()
    private var twoWid: Float = 0.toFloat()
    private var oneHeaderUrl: String? = null
    private var twoHeaderUrl: String? = null
    private var twoTeacherName: String? = ""
    private var oneTeacherName: String? = ""
    private var animator: ValueAnimator? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    fun getAnimator(): Animator? = animator

    /**
     * A null or empty URL falls back to the default teacher drawable, so missing data still shows
     * an image.
     */
    private fun updataHeader(url: String?, imageView: SimpleDraweeView?) {
        if (!TextUtils.isEmpty(url)) {
            RoundGlideUtils.loadCircleUrl(url, imageView)
        } else {
            RoundGlideUtils.loadCircleDrawable(R.drawable.icon_techer_defulte, imageView)
        }
    }

    /**
     * 取消动画
     */
    fun cancelAnimator() {
        animator?.cancel()
    }

    fun init(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.doubleClass);
        oneWid = typedArray.getDimension(R.styleable.doubleClass_oneWid, 0f)
        twoWid = typedArray.getDimension(R.styleable.doubleClass_twoWid, 0f)
        typedArray.recycle()
        // Inflated before findViewById so the two image views exist; passing this as root attaches
        // the layout directly to this view.
        LayoutInflater.from(context).inflate(R.layout.item_header_view, this)
        twoHeaderView = findViewById(R.id.twoImage)
        oneHeaderView = findViewById(R.id.oneImage)
        val layoutParams1 = oneHeaderView?.layoutParams?.apply {
            this.width = oneWid.toInt()
        }?.apply {
            this.height = oneWid.toInt()
        }
        oneHeaderView?.layoutParams = layoutParams1

        val layoutParams2 = twoHeaderView?.layoutParams?.apply {
            this.width = twoWid.toInt()
        }?.apply {
            this.height = twoWid.toInt()
        }
        twoHeaderView?.layoutParams = layoutParams2
    }

    /**
     * 播放主讲动画
     */
    @SuppressLint("WrongConstant")
    fun playerAnimator() {
        // A started animator that is not paused makes a repeat call return here, so the loop is
        // not restarted or given a second listener.
        if (animator?.isStarted == true && animator?.isPaused == false) {
            return
        }
        // Resets to the unswapped arrangement, so the first swap below (isRefrosh true) always
        // moves from original to swapped.
        setSingleHeaderView()
        // With a 5000 ms linear run the keyframes fall every 1250 ms: alpha holds at 1 until 1250
        // ms, falls to 0.4 at 2500 ms, climbs back to 1 at 3750 ms and holds until 5000 ms.
        animator = ValueAnimator.ofFloat(1f, 1f, 0.4f, 1f, 1f)
        animator?.setTarget(oneHeaderView)
        val decimalFormat = DecimalFormat("0.0", DecimalFormatSymbols(Locale.ROOT))
        var oldObj = "0.0"
        var isRefrosh = true
        animator?.addUpdateListener {
            val alpha = it.animatedValue as Float
            // Sets the alpha of the whole layout, so both avatars fade together; the name label is
            // not a child of this view and is not faded.
            this.alpha = alpha
            val obj = decimalFormat.format(alpha)
            // Rounding to one decimal makes the bottom of the dip read "0.4" for many frames.
            // Comparing with the previous frame's text fires the swap only when the value first
            // enters that bucket, so each cycle swaps once.
            if (obj == "0.4" && obj != oldObj) {
                if (isRefrosh) {
                    updataHeader(oneHeaderUrl, twoHeaderView)
                    updataHeader(twoHeaderUrl, oneHeaderView)
                    teacherNameText?.text = twoTeacherName
                } else {
                    updataHeader(oneHeaderUrl, oneHeaderView)
                    updataHeader(twoHeaderUrl, twoHeaderView)
                    teacherNameText?.text = oneTeacherName
                }
                // Flips so the next cycle restores the original images and name.
                isRefrosh = !isRefrosh
            }
            oldObj = obj
        }
        //设置播放速率
        animator?.interpolator = LinearInterpolator()
        // -1 repeats forever; only cancelAnimator stops it.
        animator?.repeatCount = -1
        animator?.repeatMode = ValueAnimator.INFINITE
        animator?.setDuration(5000)?.start()
    }

    fun setHeaderViewUrl(oneUrl: String?, twoUrl: String?): DoubleClassHeaderView {
        oneHeaderUrl = oneUrl
        twoHeaderUrl = twoUrl
        return this
    }

    fun setSingleHeaderView(): DoubleClassHeaderView {
        updataHeader(oneHeaderUrl, oneHeaderView)
        updataHeader(twoHeaderUrl, twoHeaderView)
        teacherNameText?.text = oneTeacherName
        return this
    }

    fun setTeacherName(
        oneName: String?,
        twoName: String?,
        teacherNameText: TextView?
    ): DoubleClassHeaderView {
        oneTeacherName = oneName
        twoTeacherName = twoName
        this.teacherNameText = teacherNameText
        return this
    }
}
