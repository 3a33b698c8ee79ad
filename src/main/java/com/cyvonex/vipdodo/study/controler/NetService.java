/*
 * Retrofit service with one GET call that returns the reminder counts for a student id as an
 * RxJava Observable of ReminderBean.
 */
package com.cyvonex.vipdodo.study.controler;

import me.zeyuan.lib.network.annotation.NonRESTful;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface NetService {
    @NonRESTful
    @GET("/gw/parentfastapp/api/app/my/v3/getNewRemind")
    Observable<ReminderBean> getReminderCount(@Query("studentId") String studentId);
}
