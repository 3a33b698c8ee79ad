/*
 * Shows a two-button dialog telling the user to go back and register a new account before logging
 * in. Confirming starts RegisterWithVerifyCodeActivity with the phone passed as the "phoneNumber"
 * extra. Cancel gets no listener here.
 */
package cn.com.cyvonex.vipdodo.vkloginui.helper

import android.content.Context
import android.content.Intent
import android.view.View

import cn.com.cyvonex.vipdodo.vkloginui.RegisterWithVerifyCodeActivity

import com.cyvonex.vipdodo.commonbus.dialog.CommonDialogConfig
import com.cyvonex.vipdodo.commonbus.dialog.CommonDialogUtils

object RegisterHelper {

    fun showRegisterDialog(context: Context, phone: String?) {
        val dialogConfig = CommonDialogConfig()
        dialogConfig.content = "请返回注册页重新注册新账号后方可登录"
        dialogConfig.cancelText = "取消"
        dialogConfig.confirmText = "注册"
        // The intent is built from the clicked view's context but launched through the `context`
        // argument. A null phone is still put as the extra.
        dialogConfig.confirmClickListener = View.OnClickListener { v: View ->
            context.startActivity(
                Intent(
                    v.context,
                    RegisterWithVerifyCodeActivity::class.java
                ).apply {
                    this.putExtra("phoneNumber", phone)
                }
            )
        }
        CommonDialogUtils.showDialog(context, dialogConfig)
    }

}
