/*
 * Carries one activity's id, name, cover image, level and unit ids and names, status, jump link
 * and two display flags.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

/**这个是单个活动*/
class UstAppInfo {
    var activityId: Int = 0
    var activityName: String = ""
    var coverImage2Activity: String = ""
    var levelId: Int = 0
    var level: String = ""
    var unitId: Int = 0
    var unit: String = ""
    var status: Int = 0
    var jumpLink: String = ""
    var demoVideoShow: Boolean = false
    var show: Boolean = false
}
