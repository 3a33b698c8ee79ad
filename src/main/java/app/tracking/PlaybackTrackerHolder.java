/*
 * Holds one process-wide playback tracker in a static field and forwards track calls to it,
 * dropping them silently while none is set.
 */
package app.tracking;

import com.cyvonex.playbacksdk.track.IBaseTracker;
import com.cyvonex.playbacksdk.track.IPlaybackTracker;
import com.cyvonex.playbacksdk.track.TrackInfo;

/**
 * Holder and proxy for the playback SDK tracker implementation.
 */
public class PlaybackTrackerHolder {

    public static IPlaybackTracker tracker;

    public static void setTracker(IPlaybackTracker newTracker) {
        tracker = newTracker;
    }

    public static void track(TrackInfo info) {
        // The field is read once into a local, so a clearTracker between the null check and the
        // call cannot make it throw.
        IBaseTracker currentTracker = tracker;
        if (currentTracker != null) {
            currentTracker.track(info);
        }
    }

    public static void clearTracker() {
        tracker = null;
    }
}
