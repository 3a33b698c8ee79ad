/*
 * Holds a student's like count and resource number plus jump links; the mc links and unReadLike
 * may be null.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

/** UST Project hall */
class UstLikeBean {
    var studentId: Long = 0
    var resourceNum: String = ""
    var likeNum: Int = 0
    var unReadLike: String? = null
    var mcIpadJumpLink: String? = null
    var mcPcJumpLink: String? = null
    var ipadJumpLink: String = ""
}
