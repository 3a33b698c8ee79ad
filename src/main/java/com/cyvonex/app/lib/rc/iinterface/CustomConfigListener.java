/*
 * Receives the JSON text of one remote config key each time a value for it arrives.
 */
package com.cyvonex.app.lib.rc.iinterface;

public interface CustomConfigListener {
    void onConfigComming(String config);
}
