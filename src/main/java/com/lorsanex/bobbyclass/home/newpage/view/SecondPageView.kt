/*
 * Declares the callback through which a view receives second-level page data.
 */
package com.lorsanex.bobbyclass.home.newpage.view

import com.lorsanex.bobbyclass.home.newpage.bean.ExtHomeInfo
import com.cyvonex.study.baseelement.IView

interface SecondPageView : IView {
    fun onGetHomeSecond(homeInfo: ExtHomeInfo)

}
