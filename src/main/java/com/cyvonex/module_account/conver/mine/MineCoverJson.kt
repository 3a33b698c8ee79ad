/*
 * Intermediate form of MineInfo that CoverJsonUtils fills from an AccountInfo: the parent, the
 * kids and the kid-adult bindings, under the JSON names MineInfo reads.
 */
package com.cyvonex.module_account.conver.mine

import com.cyvonex.study.database.bean.KidBinding

class MineCoverJson {
    var parent: ParentEntity? = null
    var kids: List<KidsEntity>? = null
    var kidBindings: List<KidBinding>? = null
}
