/*
 * Declares one JSON GET call to a paged list endpoint; every map entry becomes a query parameter,
 * and the response comes wrapped in `ApiCall`.
 */
package com.lorsanex.bobbyclass.env;

import com.cyvonex.study.network.BaseModle;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

public interface EnvService {
  @GET("api-lord/rest/api/l5d-dtab/list/page")
  @Headers({
    "Content-Type: application/json",
    "Accept: application/json"
  })
  Observable<BaseModle<EnvHeaderData>> getJiraValue(@QueryMap Map<String, Object> options);
}
