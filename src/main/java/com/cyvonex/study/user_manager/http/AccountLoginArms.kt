/*
 * Fetches the account and student data with queryStudentInfo and, when the response carries data,
 * saves the token under "Authorization", converts the data into mine and login records bound to
 * the greenDAO session, stores them through KidsManager and records each baby's adult identity
 * flag. init serves the general flow: it skips the request when offline or not logged in, and
 * every path it takes ends in synchronizeAccount. initCooCaa always sends the request, takes the
 * student id from its caller instead of the current kid, and reports onSuccess or onError. Both
 * subscribe and observe on the IO scheduler, so listener callbacks run there and not on the main
 * thread.
 */
package com.cyvonex.study.user_manager.http

import cn.com.cyvonex.baseappfk.AppAccountLoginArms
import cn.com.cyvonex.baseappfk.account.AccountLoginInfo
import cn.com.cyvonex.baseappfk.account.CoverJsonUtils
import cn.com.cyvonex.baseappfk.extentions.BaseSubscribe1
import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.widget.utils.VLog
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.study.network.BaseModle
import com.cyvonex.study.utils.ApplicationHelper
import com.cyvonex.study.utils.NetWorkUtils
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil as SharePreUtil
import db.DBHelper
import kidlock.KidLockChecker
import kids.KidsManager
import io.reactivex.schedulers.Schedulers

class AccountLoginArms {

    fun init(activity: RxAppCompatActivity, listener: NotifyListener) {
        // With no network the caller is told to synchronize at once, and no request is attempted.
        if (!NetWorkUtils.hasNetWorkConection()) {
            listener.synchronizeAccount()
            return
        }
        // When not logged in, the same immediate callback is made and nothing is fetched.
        if (!KidsManager.isLoggedIn(false)) {
            listener.synchronizeAccount()
            return
        }
        HttpServer.get().queryStudentInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .subscribe(object : BaseSubscribe1<BaseModle<AccountLoginInfo>>() {

                    // A failed request still ends in synchronizeAccount, just like a successful
                    // one.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        listener.synchronizeAccount()
                    }

                    // A null model or null data skips all storage, but the listener is still
                    // notified below.
                    override fun onNext(modle: BaseModle<AccountLoginInfo>) {
                        modle?.data?.let {

                            // The token is saved before the conversions, so it is kept even when
                            // one of them returns null.
                            SharePreUtil.saveStringData(ApplicationHelper.getmAppContext(), "Authorization", it.token)
                            VLog.d("account_tag", "token saved")
                            // The current kid is read before saveLoginInfo runs; its id becomes
                            // the third argument there.
                            val info = KidsManager.getCurrentKid()

                            val mineInfo = CoverJsonUtils.accountInfoToMineInfo(it)
                            val loginInfo = CoverJsonUtils.accountInfoToLoginInfo(it)

                            // Both conversions must succeed, otherwise login records and identity
                            // flags are not stored.
                            if (mineInfo != null && loginInfo != null) {
                                // Attaches the greenDAO session to each entity before it is handed
                                // on for saving.
                                mineInfo.__setDaoSession(DBHelper.getInstance().daoSession)
                                loginInfo.__setDaoSession(DBHelper.getInstance().daoSession)
                                // Here loginSuccessInfo runs before saveLoginInfo; initCooCaa
                                // calls them in the opposite order.
                                AppAccountLoginArms.loginSuccessInfo(loginInfo, mineInfo)
                                try {
                                    // A missing kid or id gives -1.
                                    val i = info?.kid?.id ?: -1L
                                    KidsManager.saveLoginInfo(loginInfo, mineInfo, i)
                                } catch (e: Exception) {
                                    val hashMap = HashMap<String, String>()
                                    hashMap["str1"] = "登录失败了$e"
                                    SensorHelper.sensorsTrigger("login_home", "登录失败", hashMap)
                                }

                                // baby id -> adult identity flag
                                val saveHashMap = HashMap<String?, String?>()
                                // Keys are baby ids as strings, so baby 12 flagged true becomes
                                // "12" to "true"; a null id gives a null key, a null flag the text
                                // "null", and a repeated id keeps the last value.
                                it.studentList?.babys?.forEach { entity ->
                                    saveHashMap[entity.baby?.id?.toString()] = entity.baby?.adultIdentify.toString()
                                }
                                KidLockChecker.saveIdentities(saveHashMap)
                            }
                        }
                        // Reached whether or not data arrived or was stored.
                        listener.synchronizeAccount()
                    }
                })
    }


    /**
     * No network or login check here: the request is always sent, and the result comes back
     * through the Coocaa listener.
     */
    fun initCooCaa(activity: RxAppCompatActivity, studentId: Int?, listener: CoocaaNotifyListener) {
        HttpServer.get().queryStudentInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .subscribe(object : BaseSubscribe1<BaseModle<AccountLoginInfo>>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        listener.onError()
                    }

                    override fun onNext(modle: BaseModle<AccountLoginInfo>) {
                        modle?.data?.let {
                            SharePreUtil.saveStringData(ApplicationHelper.getmAppContext(), "Authorization", it.token)
                            VLog.d("account_tag", "token saved")

                            val mineInfo = CoverJsonUtils.accountInfoToMineInfo(it)
                            val loginInfo = CoverJsonUtils.accountInfoToLoginInfo(it)

                            if (mineInfo != null && loginInfo != null) {
                                mineInfo.__setDaoSession(DBHelper.getInstance().daoSession)
                                loginInfo.__setDaoSession(DBHelper.getInstance().daoSession)
                                try {
                                    // A null studentId is saved as -1.
                                    KidsManager.saveLoginInfo(loginInfo, mineInfo, studentId?.toLong() ?: -1L)
                                } catch (e: Exception) {
                                    val hashMap = HashMap<String, String>()
                                    hashMap["str1"] = "登录失败了$e"
                                    SensorHelper.sensorsTrigger("login_home", "登录失败", hashMap)
                                }
                                // Called only after the save attempt, even when that attempt
                                // threw.
                                AppAccountLoginArms.loginSuccessInfo(loginInfo, mineInfo)
                                // baby id -> adult identity flag
                                val saveHashMap = HashMap<String?, String?>()
                                it.studentList?.babys?.forEach { entity ->
                                    saveHashMap[entity.baby?.id?.toString()] = entity.baby?.adultIdentify.toString()
                                }
                                KidLockChecker.saveIdentities(saveHashMap)
                            }
                        }
                        // onSuccess fires even when the data was null or a conversion failed; only
                        // a request error leads to onError.
                        listener.onSuccess()
                    }
                })
    }

    /**
     * The single callback init uses on every path.
     */
    interface NotifyListener {
        fun synchronizeAccount()
    }

    /**
     * The callbacks initCooCaa uses; onError comes only from a failed request.
     */
    interface CoocaaNotifyListener {
        fun onSuccess()
        fun onError()
    }
}
