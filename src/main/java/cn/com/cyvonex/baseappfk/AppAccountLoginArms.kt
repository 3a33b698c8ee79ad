/*
 * After a login succeeds, sets the user id for crash reporting and the AppEngine student id, then
 * routes to the push page. It reads the stored login info and the current kid from KidsManager, so
 * both must be saved before loginSuccessInfo runs. Their cookies are then flattened into
 * AEAccount.cookie.
 */
package cn.com.cyvonex.baseappfk

import kids.KidsManager
import com.tencent.bugly.crashreport.CrashReport
import com.cyvonex.appengine.module_controller.bean.AEAccount
import com.cyvonex.study.database.bean.Kids
import com.cyvonex.study.database.bean.LoginInfo
import com.cyvonex.study.database.bean.MineInfo
import com.cyvonex.study.database.bean.ReSetCookies
import com.cyvonex.study.database.bean.setCookies
import com.alibaba.android.arouter.launcher.ARouter

class AppAccountLoginArms {
    companion object {
        /**
         * 登陆成功后的信息同步处理
         */
        fun loginSuccessInfo(loginInfo: LoginInfo, mineInfo : MineInfo) {
            CrashReport.setUserId(KidsManager.getUserId())
            AEAccount.StudentId = "${KidsManager.getStudentId()}"
            ARouter.getInstance().build("/user/push?type=1").navigation()
            val loginInfo = KidsManager.getLoginInfo()
            val kidInfo: Kids?   = KidsManager.getCurrentKid()
            // 提供给AppEngine使用的cookie
            val cookie = mutableListOf<String>()
            // The list holds the login cookies first, then the kid's reset cookies, then one entry
            // for the kid's own cookie.
            if (loginInfo != null && loginInfo.setCookies != null) {
                for (i in loginInfo.setCookies.indices) {
                    val item: setCookies = loginInfo.setCookies[i]
                    cookie.add(item.setCookie)
                }
            }
            if (kidInfo != null && kidInfo.reSetCookies != null) {
                for (i in 0 until kidInfo.reSetCookies.size) {
                    val item: ReSetCookies = kidInfo.reSetCookies[i]
                    cookie.add(item.setCookie)
                }
                // This entry is always added when a kid exists, as an empty string if the kid has
                // no cookie. For example, 2 login cookies and 1 reset cookie give 4 entries.
                cookie.add(if (kidInfo.setCookies != null && kidInfo.setCookies.setCookie != null) kidInfo.setCookies.setCookie else "" )
            }
            AEAccount.cookie = cookie
        }
    }
}
