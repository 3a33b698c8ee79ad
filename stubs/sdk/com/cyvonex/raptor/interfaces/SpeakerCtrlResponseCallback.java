/* Stand-in for the maker's Raptor live-classroom engine (com.cyvonex.raptor), which no registry serves: answers to speaker control. */
package com.cyvonex.raptor.interfaces;

public interface SpeakerCtrlResponseCallback {
    void onSpeakerCtrlResponse(String msg);
}
