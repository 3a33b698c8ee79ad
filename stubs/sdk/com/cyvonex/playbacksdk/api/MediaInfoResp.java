/*
 * Stand-in for the maker's playback SDK (com.cyvonex.playbacksdk), which no registry serves: the
 * media information of a course's recording as the classroom service sends it.
 */
package com.cyvonex.playbacksdk.api;

public class MediaInfoResp {
}
