/*
 * Stand-in for the maker's playback SDK (com.cyvonex.playbacksdk), which no registry serves: the
 * classroom service's Retrofit interface for a course's recording.
 */
package com.cyvonex.playbacksdk.api;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface PlaybackReplayService {
    @GET("/api/playback/mediaInfo")
    Observable<MediaInfoResp> getMediaInfo(@Query("courseId") String courseId);
}
