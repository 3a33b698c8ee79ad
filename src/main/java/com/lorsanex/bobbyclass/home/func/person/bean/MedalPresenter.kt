/*
 * Presenter pairing MedalModel with MedalView, releasing nothing on view destroy.
 */
package com.lorsanex.bobbyclass.home.func.person.bean

import com.cyvonex.study.baseelement.basemvp.BasePresenter

class MedalPresenter : BasePresenter<MedalModel, MedalView>() {
    override fun onViewDestroy() {
    }
}
