/*
 * Intermediate form of MineInfo that CoverJsonUtils fills and turns into JSON: the parent, the
 * kids and the kid-adult bindings.
 */
package cn.com.cyvonex.baseappfk.account.mine

import com.cyvonex.study.database.bean.KidBinding

class MineCoverJson {
    var parent: ParentEntity? = null
    var kids: MutableList<KidsEntity>? = null
    var kidBindings: MutableList<KidBinding>? = null
}
