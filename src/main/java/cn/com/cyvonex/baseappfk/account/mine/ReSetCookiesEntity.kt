/*
 * One kid cookie in KidsEntity: the address it belongs to and its Set-Cookie text.
 */
package cn.com.cyvonex.baseappfk.account.mine

class ReSetCookiesEntity {
    var setCookie: String? = null
    var url: String? = null
}
