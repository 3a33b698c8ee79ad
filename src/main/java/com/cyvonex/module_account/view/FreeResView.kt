/*
 * What FreeResPresenter asks of the free-resources screen: show the resource list.
 */
package com.cyvonex.module_account.view

import com.cyvonex.module_account.bean.FreeResBean
import com.cyvonex.study.baseelement.IView

interface FreeResView : IView {
    fun uiFreeResData(freeResData: FreeResBean?)
}
