/*
 * Holds the signed-in account of the login core and publishes the login state. The account info
 * lives in memory and, as JSON, in the SharedPreferences file "vk_account", so init restores it
 * after a restart. setAccountInfo stores an info, hands it to the desk cache (not for the app
 * store's own save) and then moves the state to LOGIN, unless it is there already (a save while
 * signed in is no new sign-in);
 * clearAccountInfo drops it and moves the state to LOGOUT. init posts no state, so observers hear
 * only the changes made after start.
 */
package cn.com.cyvonex.engine.suits.vklogincore

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.com.cyvonex.engine.suits.vklogincore.cache.AccountInfoCache
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo
import com.google.gson.Gson

/**
 * 账号信息与登录状态管理
 */
object AccountManager {
    private const val PREFS_NAME = "vk_account"
    private const val KEY_ACCOUNT_INFO = "account_info"

    private val gson = Gson()
    private val mLoginState = MutableLiveData<AccountState>()
    private var mPrefs: SharedPreferences? = null
    private var mAccountInfo: AccountInfo? = null
    private var mDeskCache: AccountInfoCache? = null
    @Volatile
    private var mLastState: AccountState? = null

    /**
     * 登录状态
     */
    val loginState: LiveData<AccountState>
        get() = mLoginState

    fun init(context: Context, isDebug: Boolean) {
        AccountConfig.init(context, isDebug)
        val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        mPrefs = prefs
        val json = prefs.getString(KEY_ACCOUNT_INFO, null)
        // An account saved before init (nothing stored yet) is kept.
        mAccountInfo = if (json == null) mAccountInfo else gson.fromJson(json, AccountInfo::class.java)
    }

    fun setDeskCache(cache: AccountInfoCache?) {
        mDeskCache = cache
    }

    /**
     * The info held in memory, or else, unless signed out, the one the desk cache holds.
     */
    fun getAccountInfo(): AccountInfo? {
        return mAccountInfo ?: if (mLastState == AccountState.LOGOUT) null else mDeskCache?.getAccountInfo()
    }

    /**
     * 保存登录后的账号信息，并通知登录成功. With toDesk false (a save of the app's own account store,
     * which the desk cache itself writes to) the desk cache is not handed the info again.
     */
    @JvmOverloads
    fun setAccountInfo(info: AccountInfo, toDesk: Boolean = true) {
        mAccountInfo = info
        mPrefs?.edit()?.putString(KEY_ACCOUNT_INFO, gson.toJson(info))?.apply()
        if (toDesk) mDeskCache?.setAccountInfo(info)
        if (mLastState != AccountState.LOGIN) {
            changeState(AccountState.LOGIN)
        }
    }

    /**
     * 清除本地保存的账号信息，并通知退出登录
     */
    fun clearAccountInfo() {
        mAccountInfo = null
        mPrefs?.edit()?.remove(KEY_ACCOUNT_INFO)?.apply()
        changeState(AccountState.LOGOUT)
    }

    /**
     * Keeps the id of the kid the user switched to.
     */
    fun changeCurrentBaby(babyId: String) {
        mPrefs?.edit()?.putString("current_baby", babyId)?.apply()
    }

    /**
     * Observers are told at once on the main thread; from another thread the change is posted to it.
     */
    private fun changeState(state: AccountState) {
        mLastState = state
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mLoginState.value = state
        } else {
            mLoginState.postValue(state)
        }
    }
}
