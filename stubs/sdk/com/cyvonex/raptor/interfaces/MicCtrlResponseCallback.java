/* Stand-in for the maker's Raptor live-classroom engine (com.cyvonex.raptor), which no registry serves: answers to microphone control. */
package com.cyvonex.raptor.interfaces;

public interface MicCtrlResponseCallback {
    void onMicCtrlResponse(String msg);
}
