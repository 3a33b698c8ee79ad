/*
 * Describes one work entry: ids, student and avatar details, cover and award images, like and vote
 * counts, ranks and a link.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

class UstProductBean {
    var id: Int = 0
    var awardsId: Int = 0
    var studentId: Long = 0
    var avatar: String = ""
    var avatarUrl: String = ""
    var parentId: Int = 0
    var name: String = ""
    var coverImage: String = ""
    var count: Int = 0
    var liked: Int = 0
    var gmtCreate: String = ""
    var partitionId: Int = 0
    var activityTypeGroup: String = ""
    var status: Int = 0
    var voteRank: Int = 0
    var rank: Int = 0
    var awardsImage: String = ""
    var voteCount: Int = 0
    var url: String = ""


    /**
     * Creation time is kept twice, as gmtCreate text and as this Long, which defaults to zero.
     */
    var createTime: Long = 0

    var stuEnglishName: String = ""

    var ipadJumpLink: String = ""
}
