/* Stand-in for the maker's Raptor live-classroom engine (com.cyvonex.raptor), which no registry serves: the local (preview) and remote video frames of the room. */
package com.cyvonex.raptor.interfaces;

import com.cyvonex.seminole.ISVideoFrame;

public interface VideoDataCallBack {
    void onPriviewVideoFrame(String streamId, ISVideoFrame videoFrame);

    void onRemoteVideoFrame(String streamId, ISVideoFrame videoFrame);
}
