/*
 * Sets up the account layer when the application starts. Environment and channel id are fixed
 * before the account manager is initialised, and then the app config is loaded. After that,
 * session state is tied to login state, and a cache hook is installed that does the post-login
 * work. When account info is stored, the hook saves the token, converts and persists the info, and
 * calls StartActivityUtils.enterHomeOrKid, then on a pad opens a link kept through sign-in. It also posts an ExitHyView event and records adult
 * identifiers per baby for KidLockChecker.
 */
package com.cyvonex.module_account.container

import android.app.Application
import app.devicetype.DeviceTypeUtil
import app.login.LoginManager
import kids.KidsManager
import db.DBHelper
import cn.com.cyvonex.baseappfk.AppAccountLoginArms
import cn.com.cyvonex.baseappfk.AppConfig
import cn.com.cyvonex.baseappfk.utils.StartActivityUtils
import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vklogincore.cache.AccountInfoCache
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo
import cn.com.cyvonex.widget.utils.VLog
import com.cyvonex.appengine.vkconfig.ConfigHelper
import com.cyvonex.module_account.conver.CoverJsonUtils
import com.cyvonex.study.utils.ApplicationHelper
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil as SharePreUtil
import com.cyvonex.study.utils.bean.ExitHyView
import com.cyvonex.vipdodo.commonbus.net.SessionInitializer
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import kidlock.KidLockChecker
import router.RouterHelper2

class AccountApp {

    companion object {
        fun initApp(appAppLaction: Application, envApp: AccountConfig.ENV) {
            // Environment and channel id are set ahead of AccountManager.init, so init runs with
            // both already configured.
            AccountConfig.env = envApp
            val l = ChannelUtils.queryChannelId()
            VLog.d("channelLog", "打印当前渠道号:$l")
            AccountConfig.channelId = l

            val accountManager = AccountManager
            accountManager.init(appAppLaction, AppConfig.DEBUG)

            ConfigHelper.initConfigInfo(
                appAppLaction,
                "{\"app_name_en\":\"study\", \"app_name_en\":\"bobbyclass\", \"app_name\":\"Example学习中心\", \"package_name\":\"com.example.studypad\"}",
                ApplicationHelper.isDebug()
            )

            // Every LOGIN state restores the network session and every LOGOUT clears it. All other
            // states are ignored.
            accountManager.loginState.observeForever { state ->
                when (state) {
                    AccountState.LOGIN -> {
                        SessionInitializer.restoreSession()
                    }
                    AccountState.LOGOUT -> {
                        SessionInitializer.clearSession()
                    }
                    else -> {
                    }
                }
            }

            accountManager.setDeskCache(object : AccountInfoCache {
                // Reads always return null, so this cache acts only as a hook that runs when
                // account info is set.
                override fun getAccountInfo(): AccountInfo? = null
                override fun setAccountInfo(info: AccountInfo?) {
                    // A null info or null token stores an empty string under the Authorization
                    // key.
                    val token = info?.getToken() ?: ""
                    SharePreUtil.saveStringData(appAppLaction, "Authorization", token)
                    val loginInfo = CoverJsonUtils.accountInfoToLoginInfo(info)
                    val mineInfo = CoverJsonUtils.accountInfoToMineInfo(info)
                    // The rest of the post-login steps run only when both conversions return
                    // non-null. Otherwise only the token has been saved.
                    if (loginInfo != null && mineInfo != null) {
                        // Both entities get the DAO session attached before
                        // KidsManager.saveLoginInfo persists them.
                        mineInfo.__setDaoSession(DBHelper.getInstance().getDaoSession())
                        loginInfo.__setDaoSession(DBHelper.getInstance().getDaoSession())
                        KidsManager.saveLoginInfo(loginInfo, mineInfo, -1)

                        ApplicationHelper.getmAppContext()
                            .let { context -> StartActivityUtils.enterHomeOrKid(context, true, null) }
                        // On a pad, a link kept through sign-in (LoginManager's redirect) opens over it, as LoginManager
                        // opens it after the phone's sign-in.
                        LoginManager.getRedirectUrl().takeIf { !it.isNullOrEmpty() && !DeviceTypeUtil.isPhoneCached() }?.let { link ->
                            LoginManager.updateRedirectUrl("")
                            RouterHelper2.getInstance().build(link).navigation(ApplicationHelper.getmAppContext())
                        }
                        EventBus.getDefault().post(ExitHyView(4))
                        AppAccountLoginArms.loginSuccessInfo(loginInfo, mineInfo)


                        // Maps each baby id to its adult identify value. A null baby list leaves
                        // the map empty, and a repeated id keeps its last value.
                        val babys = info?.getBabys()
                        val lockChecker = HashMap<String, String>()
                        babys?.forEach { baby -> lockChecker.put(baby.getId(), baby.getAdultIdentify()) }
                        KidLockChecker.saveAdultIdentifies(lockChecker)
                    }
                }

            })
        }
    }
}
