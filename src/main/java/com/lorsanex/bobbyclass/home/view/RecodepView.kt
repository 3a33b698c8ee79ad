/*
 * Declares what a recording screen must supply: a view for each state (prepare, recording, result,
 * error), the progress bar, the user thumbnail and text, plus network-status hooks and result
 * display. It extends Serializable, so every implementation is also Serializable.
 */
package com.lorsanex.bobbyclass.home.view

import android.view.View
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.cyvonex.study.baseelement.IView

import java.io.Serializable

/**
 * 录制的view
 */
interface RecodepView : IView, Serializable{

    // 预览展示
    fun getRecode_prepare ():View?
    // 录制中展示
    fun getRecode_starting():View?
    // 结果展示
    fun getRecode_result ():View?
    // 录制失败展示
    fun getRecode_error ():View?
    fun getRecode_netstatus()
    fun getCloas_netstatus()
    //录制中的进度条
    fun getCircularProgressBar(): HoloCircularProgressBar?
    // 录制中头像缩略图
    fun user_play(): SimpleDraweeView?
    fun user_playText(): TextView?
    // 结果展示 --录制成功
    fun showResultPic (show:String?)
}
