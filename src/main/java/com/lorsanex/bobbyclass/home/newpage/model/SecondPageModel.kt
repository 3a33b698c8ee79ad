/*
 * Builds the request for the second-level page data for the current student.
 */
package com.lorsanex.bobbyclass.home.newpage.model

import kids.KidsManager
import com.lorsanex.bobbyclass.home.newpage.bean.ExtHomeInfo
import com.cyvonex.study.baseelement.basemvp.BaseModule
import com.cyvonex.study.network.BaseModle
import io.reactivex.Observable
import api.ApiService

/**
 * Holds no state and reads the student id anew on each call. The force unwrap throws if
 * ApiService.getInstance() returns null.
 */
class SecondPageModel : BaseModule() {
    //获取第二级页面的数据接口
    fun getSendPage(): Observable<BaseModle<ExtHomeInfo>> =
        ApiService.getInstance()!!.getHomeSecond(KidsManager.studentId().toString(), 3)
}
