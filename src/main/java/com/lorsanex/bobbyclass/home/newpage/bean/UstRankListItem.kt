/*
 * Holds one leaderboard entry as plain mutable fields. Every number defaults to zero and every
 * string to empty, so an unset field is never null.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

/**
 * @description 排行榜的item实体类
 */
class UstRankListItem {
    var count = 0
    var createTime: Long = 0
    var id = 0
    var liked = 0
    var monthRank = 0
    var monthScore = 0
    var rank = 0
    var status = 0
    var studentId: Long = 0
    var avatar: String = ""
    var avatarUrl: String = ""
    var coverImage: String = ""
    var gmtCreate: String = ""
    var name: String = ""
    var stuEnglishName: String = ""
    var url: String = ""

}
