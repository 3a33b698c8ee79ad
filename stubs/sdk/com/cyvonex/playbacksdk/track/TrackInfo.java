/*
 * Stand-in for the maker's playback SDK (com.cyvonex.playbacksdk), which no registry serves: one
 * tracking event of the playback screen.
 */
package com.cyvonex.playbacksdk.track;

public class TrackInfo {
}
