/*
 * Intermediate form of LoginInfo that CoverJsonUtils fills and turns into JSON: the token and the
 * account's cookies.
 */
package cn.com.cyvonex.baseappfk.account.login

class LoginCover {
    var setCookies: MutableList<SetCookiesEntity>? = null
    var token: String? = null
}
