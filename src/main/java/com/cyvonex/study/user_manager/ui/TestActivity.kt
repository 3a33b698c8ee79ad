/*
 * Fetches a verification image, requests a code tied to it, and submits a password change, each
 * from its own button. login stores the image result in bb, find sends bb's key with the phone and
 * code fields, and finishg sends two password fields with the phone. All three requests run on the
 * io scheduler and deliver on the main thread. They are bound to the activity lifecycle, retry
 * through Retry, and report their outcome only by toast.
 */
package com.cyvonex.study.user_manager.ui

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.drawee.view.SimpleDraweeView
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.network.ApiObserver
import com.cyvonex.study.network.BaseModle
import com.cyvonex.study.network.BaseModleNoinfo
import com.cyvonex.study.network.RetryConfig.Retry
import com.cyvonex.study.user_manager.R
import com.cyvonex.study.user_manager.bean.TestImage
import com.cyvonex.study.user_manager.http.HttpServer
import com.cyvonex.study.utils.FrescoUtil
import com.cyvonex.study.utils.ToastHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import router.RouterHelper2 as RouterHelper

@Route(path = "/user/getimage")
class TestActivity : BaseActivity(), IView {

    override fun business() {
        RouterHelper.getInstance().inject(this)
    }

    /**
     * Appends views to the list it is given and returns that same list; clickEvent only matches
     * the ids handled in its when.
     */
    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        arr.add(findViewById(R.id.user_login_phone_delete))
        arr.add(findViewById(R.id.user_login_btn_son))
        arr.add(findViewById(R.id.user_login_btn_soffn))

        arr.add(findViewById(R.id.user_login_pass_delete))
        arr.add(findViewById(R.id.finish))
        return arr
    }

    /**
     * Holds the image data from the last successful login call; find sends nothing while it is
     * still null, so login must succeed before find is used.
     */
    var bb: TestImage? = null

    /**
     * Each branch looks its view up again and compares it with v, and the first match wins;
     * unmatched views fall to the empty else. Passing null to setText leaves the field empty.
     */
    override fun clickEvent(v: View) {
        when (v) {
            findViewById<Button>(R.id.user_login_btn_soffn) -> {
                login()
            }
            findViewById<Button>(R.id.user_login_btn_son) -> {
                find()
            }
            findViewById<Button>(R.id.finish) -> {
                finishg()
            }
            findViewById<ImageView>(R.id.user_login_phone_delete) -> {
                findViewById<EditText>(R.id.editText_phone).setText(null)
            }
            findViewById<ImageView>(R.id.user_login_pass_delete) -> {
                findViewById<EditText>(R.id.editText_pass).setText(null)
            }
            else -> {
            }
        }
    }

    /**
     * Sends the text of mpasss, mbbbb and editText_phone, in that order, to changepass.
     */
    fun finishg() {
        HttpServer.post().changepass(findViewById<EditText>(R.id.mpasss).text.toString(), findViewById<EditText>(R.id.mbbbb).text.toString(), findViewById<EditText>(R.id.editText_phone).text.toString())
                ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.compose(bindToLifecycle())?.retryWhen(Retry())
                ?.subscribe(object : ApiObserver<BaseModleNoinfo>() {
                    // Runs once retrying through Retry has given up; it shows a toast and
                    // dismisses the progress dialog.
                    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                        ToastHelper.showLong("登陆失败，请重试")
                        dismissProgressDialog()
                    }

                    override fun onSuccess(baseModule: BaseModleNoinfo) {
                        // Success is decided by the code string equalling "200"; any other code is
                        // shown to the user together with msg.
                        if (baseModule.code == "200") {
                            ToastHelper.showLong("修改成功")
                        } else {
                            ToastHelper.showLong("修改失败，请重试${baseModule.code} ${baseModule.msg}")
                        }
                    }

                    override fun onComplete() {
                    }

                    // The Disposable is not kept here; teardown relies on the chain being composed
                    // with bindToLifecycle.
                    override fun onSubscribe(d: Disposable) {
                    }


                })


    }

    /**
     * Sends the editText_pass text as the first argument, bb's key, the phone text, and the fixed
     * purpose "RETRIEVE_PASSWORD".
     */
    fun find() {
        val image = bb ?: run { ToastHelper.showLong("登陆失败，请重试"); return }
        HttpServer.post()?.getvify(findViewById<EditText>(R.id.editText_pass).text.toString(), image.key, findViewById<EditText>(R.id.editText_phone).text.toString(), "RETRIEVE_PASSWORD")
                ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.compose(bindToLifecycle())?.retryWhen(Retry())
                ?.subscribe(object : ApiObserver<BaseModle<String>>() {
                    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                        ToastHelper.showLong("登陆失败，请重试")
                        dismissProgressDialog()
                    }

                    override fun onSuccess(baseModule: BaseModle<String>) {
                        // Any non-null data counts as success; its content is not read.
                        if (baseModule?.data != null) {
                            ToastHelper.showLong("获取成功")
                        } else {
                            ToastHelper.showLong("登陆失败，请重试")
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }


                })
    }

    /**
     * Fetches the verification image whose key find will later send.
     */
    fun login() {
        HttpServer.get()?.getverifycodeImage()
                ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.compose(bindToLifecycle())?.retryWhen(Retry())
                ?.subscribe(object : ApiObserver<BaseModle<TestImage>>() {
                    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                        ToastHelper.showLong("登陆失败，请重试")
                        dismissProgressDialog()
                    }

                    override fun onSuccess(baseModule: BaseModle<TestImage>) {
                        if (baseModule?.data != null) {
                            // bb is set before the image loads, so find uses this key even if the
                            // load into dsds fails; a failed request leaves the earlier bb
                            // unchanged.
                            bb = baseModule.data
                            FrescoUtil.loadView(FrescoUtil.getUriByNet(bb!!.imageCode), findViewById<SimpleDraweeView>(R.id.dsds))
                            ToastHelper.showLong("获取成功")
                        } else {
                            ToastHelper.showLong("登陆失败，请重试")
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }


                })

    }

    /**
     * The back key returns false without reaching super.onKeyDown, so the base class never handles
     * it; every other key is passed to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setLayoutRes(): Int {
        return R.layout.user_activity_find
    }

    override fun handleView() {

    }

    /**
     * Supplies this activity as its own IView; the progress, network and error callbacks below are
     * empty, so those events change nothing on this screen.
     */
    override fun getIView(): IView {
        return this
    }


    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun hideNavigationBar(): Boolean {
        return false
    }

    override fun noNetwork() {
    }

    override fun error() {
    }

}
