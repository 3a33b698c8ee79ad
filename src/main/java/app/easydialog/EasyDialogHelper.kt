/*
 * Fetches popup routes for the current student from the server and shows them one at a time. Popup
 * routes become EasyCommonDialog instances on a stack, and any other route is navigated to at
 * once. queryDialogNet feeds pushDialogs, which fills dialogStack. startDialogPop pops one dialog
 * and calls itself again from that dialog's dismiss callback, so dialogs chain until the stack is
 * empty and the listener hears that all are dismissed. Nothing shows until setPopEnabled(true).
 * dialogShown marks that a result or error has arrived, so the all-dismissed notice never fires
 * before then.
 */
package app.easydialog

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import api.ApiService
import cn.com.cyvonex.baseappfk.extentions.BaseSubscribe1
import cn.com.cyvonex.baseappfk.extentions.execute
import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.widget.bean.EasyFloatBean
import cn.com.cyvonex.widget.dialog.EasyBaseDialog
import cn.com.cyvonex.widget.dialog.EasyCommonDialog
import cn.com.cyvonex.widget.dialog.EasyDialogSave
import cn.com.cyvonex.widget.router.RouterHelper
import cn.com.cyvonex.widget.utils.SecurityUtils
import com.lorsanex.bobbyclass.home.func.newHome.dialog.BaseEasyHelper
import com.lorsanex.bobbyclass.home.func.newHome.dialog.EasyDialogListerner
import com.google.gson.Gson
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.network.BaseModle
import com.cyvonex.study.utils.DeviceUtils
import kids.KidsManager
import java.util.HashMap
import java.util.Stack

class EasyDialogHelper(baseActivity: BaseActivity) : BaseEasyHelper {

    private var dialogShown: Boolean = false

    var activity: BaseActivity = baseActivity

    private var dialogStack: Stack<EasyBaseDialog> = Stack()

    private var dialogListener: EasyDialogListerner? = null
    private var popEnabled = false

    fun pushDialogs(dialogs: MutableList<String>?) {
        // The caller's list is reversed in place so the first route ends on top of the stack:
        // routes [a, b, c] are pushed c, b, a, and a pops first.
        dialogs?.reverse()

        dialogs?.forEach {
            trackDialogEvent("新首页公共弹窗router", it)

            // Non-popup routes are navigated to inside parseFloatBean and return null, so they
            // push nothing.
            val bean = parseFloatBean(it)
            if (bean != null) {
                val dialog = EasyCommonDialog()
                val arg = Bundle()
                arg.putSerializable("easyData", bean)
                dialog.arguments = arg
                dialogStack.push(dialog)
                dialogShown = true
            }
        }
        // A null list starts no pop, so this path gives the listener no all-dismissed call.
        if (dialogs != null) {
            startDialogPop()
        }
    }

    fun parseFloatBean(router: String): EasyFloatBean? {
        //fetch schema if include ?data=
        val pos = router.indexOf("?")
        // The key is split only at a '?' after the first character; a route with no query is
        // compared whole.
        val key = if (pos > 0) router.substring(0, pos) else router
        if ("vkstudy://common/popupWindow" == key) {
            val data = Uri.parse(router)
            // The popup JSON sits in the data query parameter; a parse exception is printed and
            // null is returned.
            val dataStr = data.getQueryParameter("data")
            try {
                return Gson().fromJson(dataStr, EasyFloatBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            RouterHelper.navigation(router, activity)
        }
        return null
    }

    @SuppressLint("CheckResult")
    override fun queryDialogNet() {

        val queryEasyPopKeyList = EasyDialogSave.queryEasyPopKeyList(activity.application)
        val cid = KidsManager.getStudentId().toString()
        // Huawei preload installs use the Huawei channel, and an empty channel goes into the token
        // as an empty string.
        val channel = if (SensorHelper.isHuaweiPreload) SensorHelper.huaweiChannel else SensorHelper.channel
        val token = SecurityUtils.getVipToken(
            cid,
            if (TextUtils.isEmpty(channel)) "" else channel,
            DeviceUtils.getAndroidId(activity)
        )
        val queryEasyFloat = ApiService.getInstance().queryEasyFloat(cid, 3, queryEasyPopKeyList, token)
        queryEasyFloat.execute(object : BaseSubscribe1<BaseModle<MutableList<String>>>() {
            override fun onNext(t: BaseModle<MutableList<String>>) {
                dialogShown = true
                pushDialogs(t.data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // An error still marks the query as done, so with an empty stack startDialogPop
                // tells the listener that all dialogs are dismissed.
                dialogShown = true
                startDialogPop()
            }
        }, activity)
    }

    override fun setDialogLisener(dialogLisener: EasyDialogListerner) {
        this.dialogListener = dialogLisener
    }

    fun trackDialogEvent(conettent: String, str1: String) {
        val `object` = HashMap<String, String>()
        `object`["str1"] = str1
        SensorHelper.sensorsTrigger("easy_dialog", conettent, `object`)
    }

    override fun isShowDialoge(): Boolean {
        return dialogShown
    }

    override fun startDialogPop() {
        // While pops are disabled, pushed dialogs wait on the stack until startDialogPop runs
        // after setPopEnabled(true).
        if (!popEnabled) {
            return
        }
        if (dialogStack.isEmpty() && isShowDialoge()) {
            dialogListener?.onEasyAllDialogDissmiss()
            return
        }
        if (dialogStack.isNotEmpty()) {
            dialogStack.pop()?.let { dialog ->
                val manager = activity.supportFragmentManager
                // Each dismissal calls startDialogPop again, which shows the next dialog or
                // notifies the listener once the stack is empty.
                dialog.setPopDismissListener(object : EasyBaseDialog.DismissListener {
                    override fun onDismissLisener() {
                        startDialogPop()
                    }
                })
                dialog.showDialog(manager, "custom")
            }
        }
    }

    fun setPopEnabled(popEnabled: Boolean) {
        this.popEnabled = popEnabled
    }
}
