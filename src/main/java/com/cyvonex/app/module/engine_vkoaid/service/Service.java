/*
 * Retrofit interface with one POST call that sends a RequestBody and returns an Observable of String.
 */
package com.cyvonex.app.module.engine_vkoaid.service;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface Service {
    @POST("/gw-bigdata/ug-ads-api-management/huawei/huaWeiData")
    Observable<String> uploadOaid(@Body RequestBody body);
}
