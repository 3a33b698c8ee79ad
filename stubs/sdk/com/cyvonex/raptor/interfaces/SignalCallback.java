/* Stand-in for the maker's Raptor live-classroom engine (com.cyvonex.raptor), which no registry serves: signalling messages and signalling state. */
package com.cyvonex.raptor.interfaces;

public interface SignalCallback {
    void onRemoteAppData(String label, int code, String msg);

    void onSignalState(String label, int code, String msg);
}
