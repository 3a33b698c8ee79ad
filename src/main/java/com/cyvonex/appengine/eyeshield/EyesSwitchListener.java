/*
 * Result of turning the eye-protection filter on: onSuccess once it shows, onFailure with a code and
 * message when it cannot be shown (no permission to draw over other apps).
 */
package com.cyvonex.appengine.eyeshield;

public interface EyesSwitchListener {

    void onSuccess();

    void onFailure(int errorCode, String errorMessage);
}
