/*
 * Callbacks the guide uses to tell its host that it finished, to open the dino, or to show or hide
 * the dino.
 */
package com.lorsanex.bobbyclass.home.func.newHome.dialog

interface GuideLisener {
    /**
     * 引导完成
     */
    fun onGuideFinsh()

    /**
     * 跳转恐龙
     */
    fun onJumpDino()

    /**
     * 控制恐龙显示与隐藏
     */
    fun onVisibleDino(isVisable: Boolean)
}
