/*
 * Observer of an account-service result: a successful answer calls onSuccess, any other answer
 * calls onFailure with its status code and message (-101 when the service could not be reached).
 */
package cn.com.cyvonex.engine.suits.vklogincore.net

import androidx.lifecycle.Observer

abstract class NetResultObserver : Observer<BaseModel<*>?> {

    override fun onChanged(value: BaseModel<*>?) {
        if (value == null) {
            onFailure(AccountRepository.CODE_NETWORK_ERROR, null)
        } else if (value.isSuccess()) {
            onSuccess()
        } else {
            onFailure(value.code, value.msg)
        }
    }

    abstract fun onSuccess()

    abstract fun onFailure(errorCode: Int, msg: String?)
}
