/*
 * An outside store for the account info that AccountManager holds. AccountManager hands every
 * stored info to it and asks it for the info when it holds none itself.
 */
package cn.com.cyvonex.engine.suits.vklogincore.cache

import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo

interface AccountInfoCache {
    fun getAccountInfo(): AccountInfo?

    fun setAccountInfo(info: AccountInfo?)
}
