/*
 * Describes one entry item with display strings, a lock state, optional progress and optional
 * tips.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

class ExtItemInfo {

    var title: String = ""
    var abbreviation: String = ""
    var icon: String = ""
    var router: String = ""
    /**
     * Defaults to EXT_LOCKED, so an item without a status set is dropped by getUnlockedSE.
     */
    var lockStatus: Int = EXT_LOCKED
    var lockToast: String = ""
    var progress: ExtProgressItem? = null
    var ballonTipVOS: List<ExtBallonTips>? = null
    var sort: Int = 0
}
