/*
 * Retrofit service of the QR scanner: the page URL a scanned code stands for, for the signed-in
 * parent and kid (either id may be absent).
 */
package com.cyvonex.app.library.qrcode.net;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface ScanService {
    @GET("/api/app/qrcode/scanCommonUrl")
    Observable<String> getScanCommonUrl(@Query("code") String code,
                                        @Query("userId") Long userId,
                                        @Query("studentId") Long studentId);
}
