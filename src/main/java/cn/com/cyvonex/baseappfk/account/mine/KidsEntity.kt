/*
 * One kid in MineCoverJson: the profile, its cookies, the first of them as its own cookie, and the
 * course-type image.
 */
package cn.com.cyvonex.baseappfk.account.mine

class KidsEntity {
    var kid: KidEntity? = null
    var reSetCookies: MutableList<ReSetCookiesEntity>? = null
    var setCookies: ReSetCookiesEntity? = null
    var studentTypeSelectImg: String? = null
}
