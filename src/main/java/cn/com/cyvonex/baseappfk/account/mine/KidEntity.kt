/*
 * One kid's profile in KidsEntity; the names match the kid fields of MineInfo's JSON.
 */
package cn.com.cyvonex.baseappfk.account.mine

class KidEntity {
    var adultIdentify: Int = 0
    var avatar: String? = null
    var chineseName: String? = null
    var englishName: String? = null
    var gender: String? = null
    var id: Int = 0
    var lifeCycle: String? = null
}
