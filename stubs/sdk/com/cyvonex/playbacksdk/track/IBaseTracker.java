/*
 * Stand-in for the maker's playback SDK (com.cyvonex.playbacksdk), which no registry serves: takes
 * the tracking events the playback screen reports.
 */
package com.cyvonex.playbacksdk.track;

public interface IBaseTracker {
    void track(TrackInfo info);
}
