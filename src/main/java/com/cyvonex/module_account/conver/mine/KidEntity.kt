/*
 * A kid's profile in KidsEntity; adultIdentify is 1 for an adult learner.
 */
package com.cyvonex.module_account.conver.mine

class KidEntity {
    var id: Long = 0
    var avatar: String? = null
    var gender: String? = null
    var chineseName: String? = null
    var englishName: String? = null
    var lifeCycle: String? = null
    var adultIdentify: Int = 0
}
