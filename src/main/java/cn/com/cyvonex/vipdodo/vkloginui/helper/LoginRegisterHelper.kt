/*
 * Registers a new account through one of three repository calls and reacts to the result on the
 * calling activity. signUp builds a single NetResultObserver, picks the token, WeChat or
 * verify-code request, and observes it with the activity as lifecycle owner. Both outcomes log a
 * register-result tracking event tagged with `from` and invoke the dismiss listener. Failure then
 * shows a toast, while success tells the sign-up listeners, uploads the OAID and finishes the
 * activity.
 */
package cn.com.cyvonex.vipdodo.vkloginui.helper

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cn.com.cyvonex.engine.suits.vklogincore.net.AccountRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import cn.com.cyvonex.vipdodo.vkloginui.data.LoginCommonParams
import cn.com.cyvonex.vipdodo.vkloginui.huaweiad.HuaweiADEventHelper
import cn.com.cyvonex.vipdodo.vkloginui.listener.SignUpListenerManager
import cn.com.cyvonex.vipdodo.vkloginui.track.TrackHelper

import com.cyvonex.appengine.vklog.bean.VKAEBean

object LoginRegisterHelper {

    interface RegisterDismissListener {
        fun callback()
    }

    /**
     * The token takes priority over `type`: a non-empty token always uses signUpWithToken, even
     * when type is 11. Null phone, verifyCode and openId are sent as empty strings.
     */
    fun signUp(
        activity: AppCompatActivity,
        from: String,
        phone: String?,
        verifyCode: String?,
        type: Int,
        openId: String?,
        token: String?,
        registerDismissListener: RegisterDismissListener
    ){
        val observer = object : NetResultObserver() {

            // An errCode of -101 gets a fixed network-error text. Any other code shows msg, or a
            // default failure text when msg is null or empty, so the `!!` only runs on a non-empty
            // msg.
            override fun onFailure(errCode: Int, msg: String?) {
                val vkaeBean = VKAEBean()
                vkaeBean.page_type = "page_trigger_viptrack"
                vkaeBean.event_id = "aelogin_register_registerResult"
                vkaeBean.message = msg ?: "";
                vkaeBean.type = from;
                registerDismissListener.callback()
                TrackHelper.track(vkaeBean)
                if(errCode == -101){
                    showToast(activity, "网络异常，请检查WiFi网络或移动网络")
                }else {
                    showToast(activity, if (TextUtils.isEmpty(msg)) "注册失败" else msg!!)
                }
            }

            // finish() runs last, after the tracking, the dismiss callback and the OAID upload
            // with argument 2, so all of them still see a live activity.
            override fun onSuccess() {
                val vkaeBean = VKAEBean()
                vkaeBean.page_type = "page_trigger_viptrack"
                vkaeBean.event_id = "aelogin_register_registerResult"
                vkaeBean.message = "成功";
                vkaeBean.type = from;
                TrackHelper.track(vkaeBean)
                registerDismissListener.callback()
                SignUpListenerManager.notifySignUpListener()
                HuaweiADEventHelper.uploadOAID(activity,2)
                activity.finish()
            }
        }
        // TextUtils.isEmpty treats null and an empty string alike, so inside this branch the token
        // is non-empty and the elvis fallback is never used.
        if(!TextUtils.isEmpty(token)){
            AccountRepository.get(activity).signUpWithToken(token ?: "", "18", 1).observe(activity,observer)
        }else{
            // type 11 selects the WeChat sign-up path
            if (type == 11) {
                AccountRepository.get(activity).signUpWithWechat(
                    openId ?: "",
                    phone ?: "",
                    verifyCode ?: "",
                    "18",
                    LoginCommonParams.regionCode,
                    1
                ).observe(activity, observer)
            } else {
                AccountRepository.get(activity).signUpWithVerifyCode(
                    phone ?: "",
                    verifyCode ?: "",
                    "18",
                    LoginCommonParams.regionCode,
                    1
                ).observe(activity, observer)
            }
        }
    }

    /**
     * setText repeats the text already given to makeText. The toast is shown at once with short
     * duration, and no reference to it is kept.
     */
    fun showToast(activity: Activity,text: String) {
        val toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT)
        toast.setText(text)
        toast.show()

    }

}
