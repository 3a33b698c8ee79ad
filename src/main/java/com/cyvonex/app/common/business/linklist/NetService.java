/*
 * Retrofit service of the link list: the app's named links, key -> URL.
 */
package com.cyvonex.app.common.business.linklist;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface NetService {
    @GET("/api/app/common/linkList")
    Observable<Map<String, String>> getLinkList(@Query("keys") String keys);
}
