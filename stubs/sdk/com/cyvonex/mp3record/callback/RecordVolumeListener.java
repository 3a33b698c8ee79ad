/*
 * Stand-in for the maker's MP3 recording library (com.cyvonex.mp3record), which no registry serves: told of
 * the input volume (0..100).
 */
package com.cyvonex.mp3record.callback;

public interface RecordVolumeListener {
    void onRecordVolume(int volume);
}
