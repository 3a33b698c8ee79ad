/*
 * Holds a category card's icon, title, count text and separate PC and iPad jump links.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

/**UST 最外层的类别卡片*/
class UstCateBean {
    var icon: String = ""
    var title: String = ""
    var unJoinNum: String? = null      //未加入数量
    var pcJumpLink: String = ""
    var ipadJumpLink: String = ""
}
