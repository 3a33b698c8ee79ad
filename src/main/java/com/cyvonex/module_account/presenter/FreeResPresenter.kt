/*
 * Supplies the free-resource list shown before login. queryLoginFreeRes asks the server for it and
 * passes it to the view. If the reply code is not 200, or the request fails, it falls back to
 * localFreeRes, which builds a fixed two-entry list on the device. Either path ends in exactly one
 * uiFreeResData call per query.
 */
package com.cyvonex.module_account.presenter

import cn.com.cyvonex.baseappfk.extentions.BaseSubscribe
import cn.com.cyvonex.baseappfk.extentions.execute
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.module_account.bean.FreeResBean
import com.cyvonex.module_account.http.AccountService
import com.cyvonex.module_account.model.FreeResModel
import com.cyvonex.module_account.view.FreeResView
import com.cyvonex.study.baseelement.basemvp.BasePresenter
import com.cyvonex.study.network.BaseHttpServer
import com.cyvonex.study.network.BaseModle

class FreeResPresenter : BasePresenter<FreeResModel, FreeResView>() {

    /**
     * Created once, when the presenter is constructed, and reused by every query.
     */
    val httpService: AccountService = BaseHttpServer.createBaseService(AccountService::class.java)

    override fun onViewDestroy() {

    }

    fun localFreeRes() {
        val freeResBean = FreeResBean()
        val freeResList = arrayListOf<FreeResBean.FreeResourceBean>()
        val freeResBean1 = FreeResBean.FreeResourceBean()
        freeResBean1.route = "vkstudy://common/hybridwebviewcontroller?url=https%3A%2F%2Flc.example%2Fnewextension%2Fvideo_zone"
        freeResBean1.subTitle = "视频天地"
        // isLocal marks these entries as built on the device rather than received from the server.
        freeResBean1.isLocal = true
        freeResList.add(freeResBean1)
        val freeResBean2 = FreeResBean.FreeResourceBean()
        freeResBean2.route = "vkstudy://extension/playplanetbook"
        freeResBean2.subTitle = "欢乐字母歌"
        freeResBean2.isLocal = true
        freeResList.add(freeResBean2)
        freeResBean.freeResource = freeResList
        view?.uiFreeResData(freeResBean)
    }

    fun queryLoginFreeRes() {
        val activity = view as RxAppCompatActivity
        httpService.getNotLoggedResDetail().execute(object : BaseSubscribe<BaseModle<FreeResBean>>(view) {
            override fun onNext(t: BaseModle<FreeResBean>) {
                val notLoggedResDetail = t.data
                // A null code counts as 0 and takes the local fallback. A 200 reply is passed on
                // even when its data is null.
                when (t.code?.toIntOrNull() ?: 0) {
                    200 -> view?.uiFreeResData(notLoggedResDetail)
                    else -> localFreeRes()
                }
            }

            override fun onError(e: Throwable) {
                // super.onError runs first so the base subscriber's own error handling still
                // happens before the fallback list is shown.
                super.onError(e)
                localFreeRes()
            }
        }, activity)
    }
}
