/*
 * Converts an AccountLoginInfo into the database beans LoginInfo and MineInfo in two stages.
 * First, helpers copy fields into the intermediate objects LoginCover and MineCoverJson, filling
 * gaps with empty strings, zeros or empty lists. Then Gson serializes that object and parses it
 * back as the bean, so the mapping depends on both types sharing JSON field names. A null account
 * still yields a bean built from empty intermediates, while any Gson failure yields null.
 */
package cn.com.cyvonex.baseappfk.account

import cn.com.cyvonex.baseappfk.account.login.LoginCover
import cn.com.cyvonex.baseappfk.account.login.SetCookiesEntity
import cn.com.cyvonex.baseappfk.account.mine.KidEntity
import cn.com.cyvonex.baseappfk.account.mine.KidsEntity
import cn.com.cyvonex.baseappfk.account.mine.MineCoverJson
import cn.com.cyvonex.baseappfk.account.mine.ParentEntity
import cn.com.cyvonex.baseappfk.account.mine.ReSetCookiesEntity
import com.google.gson.Gson
import com.cyvonex.study.database.bean.KidBinding
import com.cyvonex.study.database.bean.LoginInfo
import com.cyvonex.study.database.bean.MineInfo

class CoverJsonUtils {
    companion object {
        /**
         * Returns an empty list, never null, when the account, the student list or the bindings
         * are missing. Each binding's ids are copied unchanged.
         */
        private fun getKidBindings(accountInfo: AccountLoginInfo?): MutableList<KidBinding>? {
            val target:MutableList<KidBinding> = mutableListOf()
            if(accountInfo!=null){
                val kidAdultBindingList = accountInfo.studentList?.kidAdultBindingList
                if(kidAdultBindingList!=null){
                    for(item in kidAdultBindingList){
                        val info = KidBinding()
                        info.kidId = item.kidId
                        info.adultId = item.adultId
                        target.add(info)
                    }
                }
            }
            return target
        }

        private fun getLoginCookies(cookieList: MutableList<AccountLoginInfo.SetcookieEntity>?) : MutableList<SetCookiesEntity> {
            val target:MutableList<SetCookiesEntity> = mutableListOf()
            if(cookieList!=null){
                for (item in cookieList){
                    // A cookie missing either url or setCookie is skipped, so three entries with
                    // one lacking a url give two results.
                    if(item.url != null && item.setCookie != null){
                        val setCookie= SetCookiesEntity()
                        setCookie.url = item.url
                        setCookie.setCookie = item.setCookie
                        target.add(setCookie)
                    }
                }
            }
            return target
        }

        private fun getMineKids(accountInfo: AccountLoginInfo?) : MutableList<KidsEntity> {
            val target:MutableList<KidsEntity> = mutableListOf()
            val babys = accountInfo?.studentList?.babys
            if(babys!=null){
                for (item in babys){
                    val baby = KidsEntity()
                    val itemBaby = item.baby
                    val kidEntity = KidEntity()
                    // Missing baby details become empty strings or 0 rather than null, so these
                    // kid fields are filled even when the baby is null.
                    kidEntity.avatar = itemBaby?.avatar ?: ""
                    kidEntity.gender = itemBaby?.gender ?: ""
                    kidEntity.chineseName = itemBaby?.chineseName ?: ""
                    kidEntity.englishName = itemBaby?.englishName ?: ""
                    kidEntity.id = itemBaby?.id ?: 0
                    // lifeCycle comes from the list entry rather than the nested baby, and it is
                    // copied even when it is null.
                    kidEntity.lifeCycle = item.lifeCycle
                    kidEntity.adultIdentify = itemBaby?.adultIdentify ?: 0
                    baby.kid = kidEntity

                    val reSetCookies = getResetCookies(item.setCookies)
                    baby.reSetCookies = reSetCookies
                    // The first valid cookie also serves as the kid's main cookie. If there is no
                    // valid cookie, setCookies is never assigned.
                    if(reSetCookies.isNotEmpty()){
                        baby.setCookies = reSetCookies[0]
                    }
                    baby.studentTypeSelectImg = itemBaby?.courseTypeImg
                    target.add(baby)
                }
            }
            return target
        }

        private fun getMineParent(accountInfo: AccountLoginInfo?): ParentEntity {
            // When there is no parent, this ParentEntity is returned with its defaults untouched.
            val target = ParentEntity()
            if(accountInfo!=null){
                val studentList = accountInfo.studentList
                if(studentList!=null){
                    val parent = studentList.parent
                    if(parent!=null){
                        target.id = parent.id
                        target.name = parent.name ?: ""
                    }
                }
            }
            return target
        }

        private fun getResetCookies(list: MutableList<AccountLoginInfo.StudentListEntity.BabysEntity.SetCookiesEntity>?): MutableList<ReSetCookiesEntity> {
            val target:MutableList<ReSetCookiesEntity> = mutableListOf()
            if(list!=null){
                for(item in list){
                    // Applies the same skip rule as getLoginCookies, but produces the
                    // ReSetCookiesEntity type held by the kids in MineCoverJson.
                    if(item.url != null && item.setCookie != null){
                        val setCookie= ReSetCookiesEntity()
                        setCookie.url = item.url
                        setCookie.setCookie = item.setCookie
                        target.add(setCookie)
                    }
                }
            }
            return target
        }

        private fun loginCoverToLoginBean(bean: LoginCover): LoginInfo? {
            var target: LoginInfo? = null
            try {
                val gson = Gson()
                // The JSON round trip maps fields by name. A Gson exception is swallowed, and the
                // method then returns null.
                val toJson = gson.toJson(bean)
                target = gson.fromJson(toJson, LoginInfo::class.java)
            } catch (e: Exception) {
            }
            return target
        }

        private fun mineCoverToMineInfo(bean: MineCoverJson): MineInfo? {
            var target: MineInfo? = null
            try {
                val gson = Gson()
                val toJson = gson.toJson(bean)
                // Uses the same round trip as loginCoverToLoginBean, with MineInfo as the target.
                target = gson.fromJson(toJson, MineInfo::class.java)
            } catch (e: Exception) {
            }
            return target
        }

        fun accountInfoToLoginInfo(accountInfo: AccountLoginInfo?): LoginInfo? {
            val loginCover = LoginCover()
            // With a null account the cover keeps its defaults but is still converted, so a
            // LoginInfo with no token or cookies can come back.
            if (accountInfo != null) {
                // 获取 token、loginCookies
                val setCookies = getLoginCookies(accountInfo.setcookie)
                loginCover.setCookies = setCookies
                loginCover.token = accountInfo.token
            }
            return loginCoverToLoginBean(loginCover)
        }

        fun accountInfoToMineInfo(accountInfo: AccountLoginInfo?): MineInfo? {
            val json = MineCoverJson()
            // Each helper accepts a null account, so these steps can run in any order. Unless Gson
            // fails, the result always holds a parent and the lists.
            val parent = getMineParent(accountInfo)
            json.parent = parent
            val kids = getMineKids(accountInfo)
            json.kids = kids
            val kidBindings = getKidBindings(accountInfo)
            json.kidBindings = kidBindings
            return mineCoverToMineInfo(json)
        }
    }
}
