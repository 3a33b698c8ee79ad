/*
 * Holds the account login response as mutable, nullable fields: a token, the login cookies, and a
 * student list with the babies, the parent and the kid-adult bindings. CoverJsonUtils reads it to
 * build LoginInfo and MineInfo. Every nested class is inner, so an instance can only be created
 * through an instance of its enclosing class.
 */
package cn.com.cyvonex.baseappfk.account

class AccountLoginInfo constructor() {
    var extra: ExtraEntity? = null
    var setcookie: MutableList<SetcookieEntity>? = null
    var studentList: StudentListEntity? = null
    var token: String? = null

    inner class ExtraEntity constructor()

    inner class SetcookieEntity constructor() {
        var setCookie: String? = null
        var url: String? = null
    }

    inner class StudentListEntity constructor() {
        var babys: MutableList<BabysEntity>? = null
        var kidAdultBindingList: MutableList<KidAdultBindingList>? = null
        var parent: ParentEntity? = null

        inner class ParentEntity constructor() {
            /**
             * The id defaults to 0 when it is never set, and CoverJsonUtils copies it unchanged
             * into the parent of MineInfo.
             */
            var id = 0
            var name: String? = null
        }

        inner class KidAdultBindingList constructor() {
            var adultId: Long = 0
            var kidId: Long = 0
        }

        inner class BabysEntity constructor() {
            var baby: BabyEntity? = null
            /**
             * CoverJsonUtils takes the kid's lifeCycle from this field, not from
             * BabyEntity.lifeCycle.
             */
            var lifeCycle: String? = null
            /**
             * During conversion, entries that lack either url or setCookie are dropped.
             */
            var setCookies: MutableList<SetCookiesEntity>? = null

            inner class BabyEntity constructor() {
                var adultIdentify = 0
                var avatar: String? = null
                var avatarUrl: String? = null
                var chineseName: String? = null
                var courseTypeImg: String? = null
                var courseTypeName: String? = null
                var englishName: String? = null
                var gender: String? = null
                var id = 0
                var lifeCycle: String? = null
            }

            inner class SetCookiesEntity constructor() {
                var setCookie: String? = null
                var url: String? = null
            }
        }
    }
}
