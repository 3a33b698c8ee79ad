/*
 * Declares separate callbacks for the third-level page data and its right-hand works list.
 */
package com.lorsanex.bobbyclass.home.newpage.view

import com.lorsanex.bobbyclass.home.newpage.bean.UstProductBean
import com.lorsanex.bobbyclass.home.newpage.bean.UstThirdBean
import com.cyvonex.study.baseelement.IView

/**
 * @description 第三级页面UI展示
 */
interface ThirdPageView : IView {
    fun onGetThirdPage(bean: UstThirdBean?)

    /**
     * Like onGetThirdPage, it takes a nullable argument, so implementations must handle null.
     */
    fun onGetThirdPageRight(list: ArrayList<UstProductBean>?)

}
