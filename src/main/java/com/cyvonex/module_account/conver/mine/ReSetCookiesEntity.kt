/*
 * One kid cookie in KidsEntity: the url it belongs to and the cookie text.
 */
package com.cyvonex.module_account.conver.mine

class ReSetCookiesEntity {
    var url: String? = null
    var setCookie: String? = null
}
