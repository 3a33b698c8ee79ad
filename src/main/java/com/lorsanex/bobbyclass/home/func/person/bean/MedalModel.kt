/*
 * Model for the medal screen: getMedalList passes studentId and dimension straight to ApiService's
 * medal detail request and returns its Observable.
 */
package com.lorsanex.bobbyclass.home.func.person.bean

import com.cyvonex.study.baseelement.basemvp.BaseModule
import com.cyvonex.study.network.BaseModle
import api.ApiService
import io.reactivex.Observable

class MedalModel : BaseModule() {
    fun getMedalList(studentId: Long, dimension: String): Observable<BaseModle<MedalBean>> {
        return ApiService.getInstance().getMedalDetailList(studentId, dimension)
    }
}
