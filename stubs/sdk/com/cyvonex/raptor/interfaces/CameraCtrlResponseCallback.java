/* Stand-in for the maker's Raptor live-classroom engine (com.cyvonex.raptor), which no registry serves: answers to camera control. */
package com.cyvonex.raptor.interfaces;

public interface CameraCtrlResponseCallback {
    void onCameraCtrlResponse(String msg);
}
