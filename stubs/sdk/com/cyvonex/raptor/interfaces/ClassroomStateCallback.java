/* Stand-in for the maker's Raptor live-classroom engine (com.cyvonex.raptor), which no registry serves: classroom state changes. */
package com.cyvonex.raptor.interfaces;

public interface ClassroomStateCallback {
    void onClassroomState(String msg);
}
