/* Stand-in for the maker's Raptor live-classroom engine (com.cyvonex.raptor), which no registry serves: app commands the classroom sends. */
package com.cyvonex.raptor.interfaces;

public interface AppCmdCallback {
    void onAppData(String label, int code, String msg);
}
