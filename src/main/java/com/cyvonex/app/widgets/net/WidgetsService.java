/*
 * Retrofit service of the home-screen widget: the nearest lessons of the account's kids.
 */
package com.cyvonex.app.widgets.net;

import com.cyvonex.app.widgets.net.model.RecentLessonRemote;

import retrofit2.http.GET;
import rx.Observable;

public interface WidgetsService {
    @GET("/api/app/widget/nearestClassList")
    Observable<RecentLessonRemote> getRecentClassList();
}
