/*
 * Sends edits to a student's profile and loads that profile through the HTTP API. Each edit method
 * turns its bean into a JSON body and posts it to the same editUserInfo call, so the bean type
 * alone decides which field changes. getUserInfo fetches the profile of the student that
 * KidsManager reports as current. Every call runs its request on a background scheduler, delivers
 * the result to the given ApiObserver on the main thread, and ties the subscription to the
 * activity's lifecycle.
 */
package com.cyvonex.study.user_manager.ui.model

import com.google.gson.Gson
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.study.baseelement.basemvp.BaseModule
import com.cyvonex.study.network.ApiObserver
import com.cyvonex.study.network.BaseModle
import com.cyvonex.study.user_manager.bean.EditBirthday
import com.cyvonex.study.user_manager.bean.EditCharacter
import com.cyvonex.study.user_manager.bean.EditChineseName
import com.cyvonex.study.user_manager.bean.EditEngName
import com.cyvonex.study.user_manager.bean.EditGender
import com.cyvonex.study.user_manager.bean.EditHobby
import com.cyvonex.study.user_manager.bean.UserInfo
import com.cyvonex.study.user_manager.http.HttpServer
import kids.KidsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import io.reactivex.schedulers.Schedulers

class PersonEditActivityModel : BaseModule() {
    fun editBirthday(d: EditBirthday, activity: RxAppCompatActivity?, o: ApiObserver<BaseModle<Boolean>>){
        // Gson leaves out null fields by default, so only the fields set on the bean are sent to
        // the server.
        val json = Gson().toJson(d);
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        // subscribeOn moves the request to the IO scheduler and observeOn hands the response to
        // the observer on the main thread. bindToLifecycle ends the subscription when the activity
        // passes the matching lifecycle event, so a closed screen does not receive late results.
        HttpServer.post()?.editUserInfo(requestBody)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.compose(activity?.bindToLifecycle())?.subscribe(o)
    }
    /**
     * Uses the same request path as editBirthday, with an EditCharacter body.
     */
    fun editCharacter(d:EditCharacter,activity: RxAppCompatActivity?,o: ApiObserver<BaseModle<Boolean>>){
        val json = Gson().toJson(d);
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpServer.post()?.editUserInfo(requestBody)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.compose(activity?.bindToLifecycle())?.subscribe(o)

    }

    fun editChineseName(d:EditChineseName,activity: RxAppCompatActivity?,o: ApiObserver<BaseModle<Boolean>>){
        val json = Gson().toJson(d);
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpServer.post()?.editUserInfo(requestBody)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.compose(activity?.bindToLifecycle())?.subscribe(o)
    }

    fun editEngName(d: EditEngName,activity: RxAppCompatActivity?,o: ApiObserver<BaseModle<Boolean>>){
        val json = Gson().toJson(d);
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpServer.post()?.editUserInfo(requestBody)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.compose(activity?.bindToLifecycle())?.subscribe(o)
    }

    fun editGender(d :EditGender,activity: RxAppCompatActivity?,o: ApiObserver<BaseModle<Boolean>>){
        val json = Gson().toJson(d);
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpServer.post()?.editUserInfo(requestBody)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.compose(activity?.bindToLifecycle())?.subscribe(o)

    }

    fun editHobby(d: EditHobby,activity: RxAppCompatActivity?,o: ApiObserver<BaseModle<Boolean>>){
        val json = Gson().toJson(d);
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpServer.post()?.editUserInfo(requestBody)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.compose(activity?.bindToLifecycle())?.subscribe(o)
    }

    /**
     * Reads the student id from KidsManager at call time, so changing the current kid before this
     * call changes which profile is fetched.
     */
    fun getUserInfo(ctx:RxAppCompatActivity,o: ApiObserver<BaseModle<UserInfo>>){
        val params = HashMap<String, Any?>()
        params.put("studentId", KidsManager.studentId())
        HttpServer.post().getUserInfo(KidsManager.studentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ctx.bindToLifecycle())
                ?.subscribe(o)

    }
}
