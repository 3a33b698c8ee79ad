/*
 * Stand-in for the maker's playback SDK (com.cyvonex.playbacksdk), which no registry serves: the
 * tracker the app installs for playback events.
 */
package com.cyvonex.playbacksdk.track;

public interface IPlaybackTracker extends IBaseTracker {
}
