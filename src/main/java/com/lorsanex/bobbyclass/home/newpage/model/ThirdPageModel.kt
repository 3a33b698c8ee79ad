/*
 * Builds the two third-level page requests: the main page data and the right-hand works list. Both
 * are keyed by the current student's id.
 */
package com.lorsanex.bobbyclass.home.newpage.model

import kids.KidsManager
import com.lorsanex.bobbyclass.home.newpage.bean.UstProductBean
import com.lorsanex.bobbyclass.home.newpage.bean.UstThirdBean
import com.cyvonex.study.baseelement.basemvp.BaseModule
import com.cyvonex.study.network.BaseModle
import io.reactivex.Observable
import api.ApiService

/**
 * Holds no state, so the two methods can be called in any order, and each call reads the student
 * id anew.
 */
class ThirdPageModel : BaseModule() {
    //获取第三级页面的数据接口
    fun getThirdPage(): Observable<BaseModle<UstThirdBean>> =
        ApiService.getInstance().getHomeThird(KidsManager.studentId().toString(), 3)

    //获取第三级页面右侧作品列表的数据接口
    fun getThirdPageRight(): Observable<BaseModle<ArrayList<UstProductBean>>> =
        ApiService.getInstance().getHomeThirdRight(KidsManager.studentId().toString(), 3, 6)
}
