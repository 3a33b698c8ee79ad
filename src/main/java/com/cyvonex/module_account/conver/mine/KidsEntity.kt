/*
 * One kid in MineCoverJson: the profile, its cookies, the first of them as its own cookie, and the
 * course-type image.
 */
package com.cyvonex.module_account.conver.mine

class KidsEntity {
    var kid: KidEntity? = null
    var setCookies: ReSetCookiesEntity? = null
    var reSetCookies: List<ReSetCookiesEntity>? = null
    var studentTypeSelectImg: String? = null
}
