/*
 * The login state that AccountManager publishes: LOGIN once account info has been stored, LOGOUT
 * once it has been cleared.
 */
package cn.com.cyvonex.engine.suits.vklogincore

enum class AccountState {
    LOGIN, LOGOUT
}
