/*
 * Converts an AccountInfo from the login core into the app's LoginInfo and MineInfo database
 * beans. Each public entry point fills an intermediate cover object through private builders that
 * copy cookies, kids, kid–adult bindings and the parent id. It then serializes that object to JSON
 * with Gson and parses it back as the target bean, so only fields whose JSON names match reach the
 * target. A null AccountInfo still yields a bean with empty lists, while any Gson failure yields
 * null.
 */
package com.cyvonex.module_account.conver

import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo
import cn.com.cyvonex.engine.suits.vklogincore.data.BabyInfo
import cn.com.cyvonex.engine.suits.vklogincore.data.CookieInfo
import com.google.gson.Gson
import com.cyvonex.module_account.conver.login.LoginCover
import com.cyvonex.module_account.conver.login.SetCookiesEntity
import com.cyvonex.module_account.conver.mine.KidEntity
import com.cyvonex.module_account.conver.mine.KidsEntity
import com.cyvonex.module_account.conver.mine.MineCoverJson
import com.cyvonex.module_account.conver.mine.ParentEntity
import com.cyvonex.module_account.conver.mine.ReSetCookiesEntity
import com.cyvonex.study.database.bean.KidBinding
import com.cyvonex.study.database.bean.LoginInfo
import com.cyvonex.study.database.bean.MineInfo

class CoverJsonUtils {

    companion object {

        /**
         * 构建LoginCookies
         * @param cookieList
         *
         * @return List<SetCookiesEntity>
         */
        private fun getLoginCookies(cookieList: List<CookieInfo>?): List<SetCookiesEntity> {
            // Cookies missing either url or cookie are dropped, so the result can be shorter than
            // the input; a null input list gives an empty list, never null.
            val cookies = ArrayList<SetCookiesEntity>()
            cookieList?.let {
                it.forEach {
                    if (it.url != null && it.cookie != null) {
                        val setCookiesEntity = SetCookiesEntity()
                        setCookiesEntity.url = it.url
                        setCookiesEntity.setCookie = it.cookie
                        cookies.add(setCookiesEntity)
                    }
                }

            }
            return cookies
        }


        /**
         * 构建ReSetCookies
         * @param cookieList
         *
         * @return List<ReSetCookiesEntity>
         */
        private fun getResetCookies(cookieList: List<CookieInfo>?): List<ReSetCookiesEntity> {
            // Applies the same url/cookie filtering as getLoginCookies but builds
            // ReSetCookiesEntity, the element type KidsEntity stores in reSetCookies.
            val cookies = ArrayList<ReSetCookiesEntity>()
            cookieList?.let {
                it.forEach {
                    if (it.url != null && it.cookie != null) {
                        val resetCookiesEntity = ReSetCookiesEntity()
                        resetCookiesEntity.url = it.url
                        resetCookiesEntity.setCookie = it.cookie
                        cookies.add(resetCookiesEntity)
                    }
                }

            }
            return cookies
        }


        /**
         * 构建MineKids
         * @param accountInfo
         *
         * @return List<KidsEntity>
         */
        private fun getMineKids(accountInfo: AccountInfo?): List<KidsEntity> {
            // Each baby becomes one KidsEntity that wraps a KidEntity together with that baby's
            // own cookies; a null account or null babys list gives an empty list.
            val kids = ArrayList<KidsEntity>()
            accountInfo?.babys?.let {
                it.forEach {
                    val kidsEntity = KidsEntity()
                    val kidEntity = KidEntity()
                    kidEntity.avatar = it.avatar
                    kidEntity.gender = it.gender
                    kidEntity.chineseName = it.chineseName
                    kidEntity.englishName = it.englishName
                    kidEntity.id = it.id.toLong()
                    kidEntity.lifeCycle = it.lifeCycle
                    // adultIdentify is set to 1 only when BabyInfo.isAdult returns true; for other
                    // babies it keeps the KidEntity default.
                    if(BabyInfo.isAdult(it)){
                        //设置成年状态
                        kidEntity.adultIdentify = 1
                    }
                    kidsEntity.kid = kidEntity
                    val resetCookies = getResetCookies(it.cookies)
                    kidsEntity.reSetCookies = resetCookies
                    // The first valid reset cookie is also stored as the single setCookies. For
                    // example, baby cookies [A without url, B, C] give reSetCookies [B, C] and
                    // setCookies B. With no valid cookies, reSetCookies is empty and setCookies
                    // keeps its default.
                    if (!resetCookies.isNullOrEmpty()) {
                        kidsEntity.setCookies = resetCookies[0]
                    }
                    kidsEntity.studentTypeSelectImg = it.courseTypeImg
                    kids.add(kidsEntity)
                }

            }
            return kids
        }


        /**
         * 构建KidBinding
         * @param accountInfo
         *
         * @return List<KidBinding>
         */
        private fun getKidBindings(accountInfo: AccountInfo?): List<KidBinding> {
            // Null entries in kidAdultBinding are skipped, and each remaining pair copies kidId
            // and adultId unchanged; a null account or list gives an empty list.
            val kidBinding = ArrayList<KidBinding>()
            accountInfo?.kidAdultBinding?.let {
                it.forEach {
                    if (it != null) {
                        val binding = KidBinding()
                        binding.kidId = it.kidId
                        binding.adultId = it.adultId
                        kidBinding.add(binding)
                    }
                }

            }
            return kidBinding
        }

        /**
         * 构建MineParent
         * @param accountInfo
         *
         * @return ParentEntity
         */
        private fun getMineParent(accountInfo: AccountInfo?): ParentEntity {
            val parentEntity = ParentEntity()
            accountInfo?.let {
                // A null account leaves the ParentEntity at its defaults, and a null id is stored
                // as 0.
                parentEntity.id = it.id?.toLong() ?: 0
            }
            return parentEntity
        }

        /**
         * Round-trips the cover through JSON into LoginInfo; an exception in either direction is
         * swallowed and reported as null.
         */
        private fun loginCoverToLoginBean(bean: LoginCover): LoginInfo? {
            try {
                val gson = Gson()
                return gson.fromJson(gson.toJson(bean), LoginInfo::class.java)
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Works like loginCoverToLoginBean, but the target is MineInfo.
         */
        private fun mineCoverToMineInfo(bean: MineCoverJson): MineInfo? {
            try {
                val gson = Gson()
                return gson.fromJson(gson.toJson(bean), MineInfo::class.java)
            } catch (e: Exception) {
                return null
            }



        }



        /**
         * 构建LoginInfo的数据
         * @param accountInfo
         *
         * @return LoginInfo?
         */
        fun accountInfoToLoginInfo(accountInfo: AccountInfo?): LoginInfo? {
            // With a null account the cover keeps its default cookies and token, yet a LoginInfo
            // is still returned unless the Gson conversion fails.
            val loginCover = LoginCover()
            accountInfo?.let {
                loginCover.setCookies = getLoginCookies(it.cookies)
                loginCover.token = it.token
            }
            return loginCoverToLoginBean(loginCover)
        }

        /**
         * 构建MineInfo的数据
         * @param accountInfo
         *
         * @return MineInfo?
         */
        fun accountInfoToMineInfo(accountInfo: AccountInfo?): MineInfo? {
            // Every builder tolerates null, so a null account produces a MineInfo with a default
            // parent and empty kid and binding lists.
            val mineCoverJson = MineCoverJson()
            mineCoverJson.parent = getMineParent(accountInfo)
            mineCoverJson.kids = getMineKids(accountInfo)
            mineCoverJson.kidBindings = getKidBindings(accountInfo)
            return mineCoverToMineInfo(mineCoverJson)
        }


    }

}
