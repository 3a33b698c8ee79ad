/*
 * One account cookie in LoginCover: the url it belongs to and the cookie text.
 */
package com.cyvonex.module_account.conver.login

class SetCookiesEntity {
    var url: String? = null
    var setCookie: String? = null
}
