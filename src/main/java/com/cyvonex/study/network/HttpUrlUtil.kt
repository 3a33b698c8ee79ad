/*
 * Supplies the hosts the network layer uses: a class host kept in preferences, a primary API host
 * taken from preferences in debug builds or a constant in release builds, two fixed standby hosts
 * and a server label. handleClassHost moves the stored class host to the next entry in a database
 * host list.
 */
package com.cyvonex.study.network

import com.cyvonex.study.utils.ApplicationHelper
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil as SharePreUtil
import db.DBHelper

object HttpUrlUtil {
    /**
     * Read from preferences on every access, so a rotation by handleClassHost is seen at once.
     */
    val classRealmName: String
        get() {
            return SharePreUtil.getStringData(ApplicationHelper.mAppContext, Constanst.EVN_ONLINE_TEACH, Constanst.DEFAULT_HOST)
        }


    val realmName_standby: String = Constanst.EVN_RELEASE_URL_STANDBY

    val realmName_standby_second: String = Constanst.EVN_RELEASE_URL_STANDBY_SECOND

    /*
     * 切换上课域名
     */
    fun handleClassHost(isErr: Boolean) {
        // The class lock keeps the read, increment and write of the index from interleaving
        // between threads.
        synchronized(HttpUrlUtil::class.java) {
            val mDbHelper = DBHelper.getInstance()
            val hostDao = mDbHelper.getDaoSession().getNetWorkRetryHostDao()
            val retryDao = mDbHelper.getDaoSession().getNetWorkRetryDao()

            val hostList = hostDao.loadAll()

            hostList.shuffled()

            // 失败时切换到下一个上课域名
            if (isErr) {
                val retryList = retryDao.loadAll()
                // The first retry record holds the current index; it wraps past the end, so index
                // 2 with three hosts becomes 3 and then 0.
                val cIndex: Long = retryList[0].currentIndex
                var newIndex = cIndex + 1

                if (newIndex >= hostList.size) {
                    newIndex = 0
                }

                retryList[0].currentIndex = newIndex
                //更新数据库的index
                retryDao.update(retryList[0])
                SharePreUtil.saveStringData(ApplicationHelper.mAppContext, Constanst.EVN_ONLINE_TEACH, hostList[newIndex.toInt()].host)
            }
        }
    }

    /**
     * Read on every access; the debug value comes from the "evn" preference.
     */
    val realmName: String
        get() {
            return if (ApplicationHelper.isDebug()) {
                SharePreUtil.getStringData(ApplicationHelper.mAppContext, "evn",
                        Constanst.EVN_RELEASE_URL)
            } else {
                Constanst.EVN_RELEASE_URL
            }
        }

    /**
     * Release builds always return "online"; debug builds return the stored value or an empty
     * string.
     */
    val serverAdress: String
        get() {
            return if (ApplicationHelper.isDebug()) {
                SharePreUtil.getStringData(ApplicationHelper.mAppContext, "serveradress", "")
            } else {
                "online"
            }

        }

}
