/*
 * A text button that counts down after a verification code request, blocks enable changes while
 * the countdown runs, and restores itself when done. startCountDown builds a fresh CountDownTimer
 * from mTime, and each tick rewrites the label. Both onFinish and shutdownCount lead into
 * onCountDownStop, which resets colour, text and enabled state and reports STATE_FINISH to the
 * listener. The isCountingDown flag gates setEnabled, so the order in which it is set relative to
 * isEnabled matters.
 */
package com.cyvonex.module_account.wiget

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 验证码倒计时按钮
 */
open class CountDownButton : AppCompatTextView {
    /**
     * @return true, 表示正在倒计时
     */
    /**
     * 按钮当前的状态
     */
    var isCountingDown = false
        /**
         * Only the countdown methods change this flag; outside code can only read it.
         */
        private set
    private var mOnCountDownStateChangeListener //状态监听器
            : OnCountDownStateChangeListener? = null
    private var timer //倒计时类
            : CountDownTimer? = null
    /**
     * 验证码倒计时总时长
     */
    private var mTime: Long = 60000

     constructor(context: Context) : super(context) {
        init(context)
    }

     constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        text = "获取验证码"
        setTextColor(Color.parseColor("#B6B6B6"))
        isEnabled = false

    }

    /**
     * 倒计时停止
     */
    fun onCountDownStop() {
        setTextColor(Color.parseColor("#F85415"))
        // The flag must be cleared before isEnabled is set, because otherwise the overridden
        // setEnabled would ignore the change.
        isCountingDown = false
        text = "获取验证码"
        isEnabled = true
        timer = null
        if (mOnCountDownStateChangeListener != null) {
            mOnCountDownStateChangeListener!!.onCountDownStateChanged(
                STATE_FINISH
            )
        }
    }

    /**
     * activity销毁时，确保计时器被取消
     */
    override fun onDetachedFromWindow() {
        // Cancels any running timer so it cannot tick into a detached view. This goes through
        // onCountDownStop, so the listener gets STATE_FINISH even if no countdown was running.
        shutdownCount()
        super.onDetachedFromWindow()
    }

    /**
     * @param time 设置总时长，负数按0处理
     */
    fun setCountDownTime(time: Long) {
        mTime = if (time < 0) 0 else time
    }

    override fun setEnabled(enabled: Boolean) {
        if (isCountingDown) { //倒计时时，无论想干啥，门儿都没有 ^_^
            return
        }
        super.setEnabled(enabled)
    }

    /**
     * @param listener 计时按钮状态监听者
     */
    fun setOnCountDownStateChangeListener(listener: OnCountDownStateChangeListener?) {
        mOnCountDownStateChangeListener = listener
    }

    /**
     * 立即停止倒计时
     */
    fun shutdownCount() {
        timer?.cancel()
        //倒计时取消后，重置状态
        onCountDownStop()
    }

    /**
     * 开始倒计时
     */
    fun startCountDown() {
        timer?.cancel()
        setTextColor(Color.parseColor("#B6B6B6"))
        // The button is disabled before isCountingDown turns true, because after that setEnabled
        // returns early and the button would stay enabled.
        isEnabled = false
        isCountingDown = true
        timer = object : CountDownTimer(mTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59400 ms left shows as 59.
                var text: String = String.format("重新获取%ss", millisUntilFinished / 1000)
                setText(text)
                isEnabled = false
            }

            override fun onFinish() {
               this@CountDownButton.onCountDownStop()
            }
        }
        timer?.start()
    }

    /**
     * 计时按钮状态监听者
     */
    interface OnCountDownStateChangeListener {
        /**
         * @param state 状态码, 有两个可取值: {@link CountDownButton.STATE_FINISH} 或 {@link CountDownButton.STATE_START}
         */
        fun onCountDownStateChanged(state: Int)
    }

    companion object {
        /**
         * 计时开始状态码
         */
        const val STATE_START = 1

        /**
         * 计时结束状态码
         */
        const val STATE_FINISH = 0
    }
}
