/*
 * Body of the phone + password login (LoginActivity): the account alias and password, and whether
 * both are sent encrypted.
 */
package com.cyvonex.study.user_manager.bean

class LoginParam {
    var alias: String? = null
    var is_encrypted: Int = 0
    var password: String? = null
}
