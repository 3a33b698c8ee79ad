/*
 * Retrofit interface with one POST call that sends a u_2 body and returns an ApiCall of String.
 */
package com.cyvonex.app.module.engine_vkoaid.service;

import okhttp3.u_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

import network.ApiCall;

public interface Service {
    @POST("/gw-bigdata/ug-ads-api-management/huawei/huaWeiData")
    ApiCall<String> uploadOaid(@Body u_2 body);
}
