/*
 * Retrofit interface with one GET call that fetches the free trial-course resource list, wrapped
 * in BaseModle and ApiCall.
 */
package com.cyvonex.module_account.http

import io.reactivex.Observable
import com.cyvonex.module_account.bean.FreeResBean
import com.cyvonex.study.network.BaseModle
import retrofit2.http.GET

interface AccountService {

    /**
     * 体验课资源接口
     */
    @GET("api/android/pad/resource/getFreeResourceList")
    fun getNotLoggedResDetail(): Observable<BaseModle<FreeResBean>>
}
