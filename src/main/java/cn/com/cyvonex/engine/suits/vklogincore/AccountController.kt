/*
 * login only runs the given lambda; logout clears stored account data through AccountManager.
 */
package cn.com.cyvonex.engine.suits.vklogincore

/**
 *
 * 账号统一管理类
 */
object AccountController {
    /**
     * 用户登录方法
     */
    fun login(login: () -> Unit) {
        login()
    }

    /**
     * 清除本地保存的账号信息
     */
    fun logout() {
        AccountManager.clearAccountInfo()
    }
}
