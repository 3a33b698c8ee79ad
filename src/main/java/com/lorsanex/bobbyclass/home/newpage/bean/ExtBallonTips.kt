/*
 * Holds one ExtBallonTips entry: num, text and sort, all kept as strings.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

/**长者语音*/
class ExtBallonTips {
    var num: String = ""
    var text: String = ""
    var sort: String = ""
}
