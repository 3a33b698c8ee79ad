/*
 * Retrofit call for a JSON GET of the cloud config key endpoint, sending each map entry as a query
 * parameter and returning ModuleInfom.
 */
package com.cyvonex.studypad.aicourse.http;

import com.cyvonex.studypad.aicourse.bean.ModuleInfom;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

public interface AicourseService {

    @GET("/api/public/cloud/config/key")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ModuleInfom> getQoeInfo(@QueryMap Map<String, Object> params);
}
