/*
 * One account cookie in LoginCover: the address it belongs to and its Set-Cookie text.
 */
package cn.com.cyvonex.baseappfk.account.login

class SetCookiesEntity {
    var setCookie: String? = null
    var url: String? = null
}
