/*
 * Bridge from the live room's video side (AiLivingRaptorPresenter) to its audio side: whether the
 * room's own audio may be fed to the recorder, and the merged PCM samples to feed.
 */
package com.cyvonex.studypad.aicourse.living;

public interface AiAudioRaptorInterface {

    void openWillFeedSet(boolean setting);

    void feedAudio(short[] buffer);
}
