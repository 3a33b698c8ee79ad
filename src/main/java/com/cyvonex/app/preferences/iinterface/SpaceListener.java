/*
 * Told when the active preference space (the signed-in user's id) changes, with the new space id.
 */
package com.cyvonex.app.preferences.iinterface;

public interface SpaceListener {
    void onSpaceChanged(String newSpaceId);
}
