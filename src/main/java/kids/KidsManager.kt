/*
 * The signed-in parent's child profiles and the current one. The account (parent id, token, the
 * babies and their cookies) is the one the login core holds in AccountManager; the id of the kid
 * chosen last is kept in the SharedPreferences file "kids_manager", so the choice survives
 * restarts. With one kid that kid is current; with several, none is until one is chosen. An empty
 * token means no one is signed in.
 */
package kids

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.devicetype.DeviceTypeUtil
import cn.com.cyvonex.baseappfk.utils.StartActivityUtils
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo
import cn.com.cyvonex.engine.suits.vklogincore.data.BabyInfo
import com.cyvonex.study.database.bean.KidBinding
import com.cyvonex.study.database.bean.Kids
import com.cyvonex.study.database.bean.KidsSingle
import com.cyvonex.study.database.bean.LoginInfo
import com.cyvonex.study.database.bean.MineInfo
import com.cyvonex.study.database.bean.ReSetCookies
import com.cyvonex.study.database.bean.setCookies
import com.cyvonex.study.utils.ApplicationHelper
import com.google.gson.Gson
import router.RouterHelper2
import user.UserInfoManager

object KidsManager {
    private const val PREFS_NAME = "kids_manager"
    private const val KEY_CURRENT_KID_ID = "current_kid_id"
    private const val KEY_NEED_SELECT = "need_select"
    /** The pad login screen (module_account RouterTab.ROUTER_LOGIN). */
    private const val LOGIN_ROUTE = "/account/login"

    /** Set once an invalid session has been reset; a new sign-in clears it. */
    private var sessionReset = false

    private fun prefs(): SharedPreferences {
        return ApplicationHelper.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getToken(): String {
        return AccountManager.getAccountInfo()?.token ?: ""
    }

    fun getParentId(): String {
        return AccountManager.getAccountInfo()?.id ?: ""
    }

    /**
     * The signed-in account, named by the parent id; "" when signed out.
     */
    fun getAccount(): String {
        return getParentId()
    }

    fun getUserId(): String {
        return getParentId()
    }

    /**
     * True with a token. Without one, goLogin opens the login page.
     */
    fun checkLogin(goLogin: Boolean): Boolean {
        val loggedIn = getToken().isNotEmpty()
        if (!loggedIn && goLogin) {
            goToLogin()
        }
        return loggedIn
    }

    @JvmOverloads
    fun isLogin(goLogin: Boolean = false): Boolean {
        return checkLogin(goLogin)
    }

    fun isLoggedIn(goLogin: Boolean): Boolean {
        return checkLogin(goLogin)
    }

    fun getLoginRoute(): String {
        return LOGIN_ROUTE
    }

    fun goToLogin() {
        RouterHelper2.getInstance().build(LOGIN_ROUTE).navigation()
    }

    /**
     * The account's kids in the account's order; empty when signed out.
     */
    fun getKids(): List<Kids> {
        val kids = ArrayList<Kids>()
        AccountManager.getAccountInfo()?.babys?.forEach { kids.add(toKids(it)) }
        return kids
    }

    fun getKidList(): List<Kids> {
        return getKids()
    }

    /**
     * The account's kid-adult bindings; empty when signed out or when the account has none.
     */
    fun getKidBindings(): List<KidBinding> {
        val bindings = ArrayList<KidBinding>()
        AccountManager.getAccountInfo()?.kidAdultBinding?.forEach {
            val binding = KidBinding()
            binding.kidId = it.kidId
            binding.adultId = it.adultId
            bindings.add(binding)
        }
        return bindings
    }

    /**
     * Stores a sign-in in the login core: the parent id, token and cookies from loginInfo and the
     * kids and bindings from mineInfo. A kidId above 0 becomes the current kid.
     */
    fun saveLoginInfo(loginInfo: LoginInfo, mineInfo: MineInfo, kidId: Long) {
        sessionReset = false
        val account = HashMap<String, Any?>()
        account["id"] = mineInfo.parentValue?.id?.toString()
        account["token"] = loginInfo.token
        account["cookies"] = loginInfo.setCookies?.map { mapOf("url" to it.url, "cookie" to it.setCookie) }
        account["babys"] = mineInfo.kids?.map { kids ->
            mapOf("id" to kids.kid?.id?.toString(),
                    "avatar" to kids.kid?.avatar,
                    "chineseName" to kids.kid?.chineseName,
                    "englishName" to kids.kid?.englishName,
                    "adultIdentify" to kids.kid?.adultIdentify?.toString(),
                    "cookies" to kids.reSetCookies?.map { mapOf("url" to it.url, "cookie" to it.setCookie) })
        }
        account["kidAdultBinding"] = mineInfo.kidBindings?.map { mapOf("kidId" to it.kidId, "adultId" to it.adultId) }
        val gson = Gson()
        // Not handed to the login core's desk cache: that cache (AccountApp) is what saves here after
        // a sign-in, and it would save and re-route again on each save.
        AccountManager.setAccountInfo(gson.fromJson(gson.toJson(account), AccountInfo::class.java), false)
        if (kidId > 0) {
            setCurrentKidId(kidId)
        }
    }

    /**
     * Keeps the account's kids and bindings as the given account info lists them; the signed-in
     * token and cookies stay. Nothing is kept while signed out.
     */
    fun saveMineInfo(mineInfo: MineInfo) {
        val current = AccountManager.getAccountInfo() ?: return
        val loginInfo = LoginInfo()
        loginInfo.token = current.token
        loginInfo.setCookies = current.cookies?.map { cookie ->
            setCookies().apply {
                url = cookie.url
                setCookie = cookie.cookie
            }
        }
        saveLoginInfo(loginInfo, mineInfo, 0)
    }

    /**
     * The kid chosen last, while the account still has it; else the only kid. Null with several
     * kids and none chosen, or after setNeedSelect(true) until a kid is chosen.
     */
    fun getCurrentKid(): Kids? {
        if (prefs().getBoolean(KEY_NEED_SELECT, false)) {
            return null
        }
        val kids = getKids()
        val chosenId = prefs().getLong(KEY_CURRENT_KID_ID, 0)
        val chosen = kids.firstOrNull { it.kidId == chosenId }
        if (chosen != null) {
            return chosen
        }
        return if (kids.size == 1) kids[0] else null
    }

    fun getCurrentKids(): Kids? {
        return getCurrentKid()
    }

    fun getCurrentKidId(): Long? {
        return getCurrentKid()?.kid?.id
    }

    fun getKidId(): Long? {
        return getCurrentKidId()
    }

    fun getStudentId(): Long? {
        return getCurrentKidId()
    }

    fun studentId(): Long? {
        return getCurrentKidId()
    }

    fun currentStudentId(): Long? {
        return getCurrentKidId()
    }

    fun getCurrentStudentId(): Long? {
        return getCurrentKidId()
    }

    fun hasStudentId(): Boolean {
        return getCurrentKidId() != null
    }

    fun setCurrentKidId(kidId: Long) {
        prefs().edit()
                .putLong(KEY_CURRENT_KID_ID, kidId)
                .putBoolean(KEY_NEED_SELECT, false)
                .apply()
    }

    fun selectKid(kidId: Long) {
        setCurrentKidId(kidId)
    }

    fun setNeedSelect(needSelect: Boolean) {
        prefs().edit().putBoolean(KEY_NEED_SELECT, needSelect).apply()
    }

    /**
     * True when there is a current kid; without one, handle sends the user on as handleNoKids does.
     */
    fun checkCurrentKids(handle: Boolean): Boolean {
        if (getCurrentKid() != null) {
            return true
        }
        if (handle) {
            handleNoKids(true)
        }
        return false
    }

    fun checkKidsReady(handle: Boolean): Boolean {
        return checkCurrentKids(handle)
    }

    /**
     * Signed out: opens the login page. Signed in: opens the child chooser, in a new task that
     * replaces the current one when task is true.
     */
    fun handleNoKids(task: Boolean) {
        if (!checkLogin(true)) {
            return
        }
        val context = ApplicationHelper.getAppContext()
        val intent = Intent()
        intent.setPackage(context.packageName)
        intent.action = StartActivityUtils.ACTION_CHANGE_KID
        intent.addCategory(StartActivityUtils.CATEGORY_CHANGE_KID)
        intent.flags = if (task) StartActivityUtils.getFlag() else Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Signs out of the app's session (UserInfoManager, which the launch screen reads) and the login
     * core, forgets the chosen kid and opens the login page in a new task: on a phone the login
     * core's observer (LoginManager) opens the phone login on sign-out, so the pad login opens only
     * on a pad.
     */
    fun logout() {
        UserInfoManager.from(ApplicationHelper.getAppContext()).logout(true)
        AccountManager.clearAccountInfo()
        prefs().edit().clear().apply()
        if (!DeviceTypeUtil.isPhoneCached()) {
            RouterHelper2.getInstance().build(LOGIN_ROUTE)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
        }
    }

    /**
     * Signs out and opens the login page, as logout does.
     */
    fun clearLoginState() {
        logout()
    }

    /**
     * Guards the reset of an invalid session: markResetting(false) tells whether the session may
     * still be reset; markResetting(true) records that it has been, so repeated reports of the same
     * invalid session reset it once.
     */
    @Synchronized
    fun markResetting(done: Boolean): Boolean {
        if (done) {
            sessionReset = true
        }
        return done || !sessionReset
    }

    /**
     * The parent's sign-in as a LoginInfo: token and the account's cookies, or null signed out.
     */
    fun getLoginInfo(): LoginInfo? {
        val account = AccountManager.getAccountInfo() ?: return null
        val info = LoginInfo()
        info.token = account.token
        info.setCookies = account.cookies?.map { cookie ->
            setCookies().also {
                it.url = cookie.url
                it.setCookie = cookie.cookie
            }
        }
        return info
    }

    /**
     * One baby as a Kids: its profile, and its cookies that have both url and text, the first of
     * them also as the default cookie.
     */
    private fun toKids(baby: BabyInfo): Kids {
        val single = KidsSingle()
        single.id = baby.id?.toLongOrNull()
        single.avatar = baby.avatar
        single.chineseName = baby.chineseName
        single.englishName = baby.englishName
        single.adultIdentify = if (BabyInfo.isAdult(baby)) 1 else 0
        val cookies = ArrayList<ReSetCookies>()
        baby.cookies?.forEach {
            if (it.url != null && it.cookie != null) {
                val cookie = ReSetCookies()
                cookie.url = it.url
                cookie.setCookie = it.cookie
                cookies.add(cookie)
            }
        }
        val kids = Kids()
        kids.kid = single
        kids.reSetCookies = cookies
        if (cookies.isNotEmpty()) {
            kids.setCookies = cookies[0]
        }
        return kids
    }
}
