/*
 * Intermediate form of LoginInfo that CoverJsonUtils fills from an AccountInfo: the token and the
 * account's cookies, under the JSON names LoginInfo reads.
 */
package com.cyvonex.module_account.conver.login

class LoginCover {
    var token: String? = null
    var setCookies: List<SetCookiesEntity>? = null
}
