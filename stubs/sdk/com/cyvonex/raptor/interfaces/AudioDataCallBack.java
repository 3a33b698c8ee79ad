/* Stand-in for the maker's Raptor live-classroom engine (com.cyvonex.raptor), which no registry serves: the room's audio frames and volumes by stream. */
package com.cyvonex.raptor.interfaces;

import com.cyvonex.seminole.ISAudioFrame;

public interface AudioDataCallBack {
    void onRemoteAudioFrame(String streamId, ISAudioFrame audioFrame);

    void onRemoteAudioVolume(String streamId, int volume);
}
