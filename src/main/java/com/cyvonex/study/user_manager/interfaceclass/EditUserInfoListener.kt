/*
 * Told by PersonEditActivityPresenter whether an edit of one profile field, named by its
 * InfoTypeEnum, was confirmed by the server or failed.
 */
package com.cyvonex.study.user_manager.interfaceclass

import com.cyvonex.study.user_manager.enmu.InfoTypeEnum

interface EditUserInfoListener {
    fun editSuccess(type: InfoTypeEnum)

    fun editFailed(type: InfoTypeEnum)
}
