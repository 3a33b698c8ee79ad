/*
 * States of the app's audio player (AudioPlayer): READY before a load, PREPARE_ING while a source
 * loads or a seek is in flight, WORKING once prepared, ERROR after a failure, CLOSE after release.
 */
package com.cyvonex.app.lib.audio.player.enums;

public enum AudioStatus {
    READY,
    PREPARE_ING,
    WORKING,
    ERROR,
    CLOSE
}
