/*
 * Stand-in for the maker's MP3 recording library (com.cyvonex.mp3record), which no registry serves: told of
 * a normal stop.
 */
package com.cyvonex.mp3record.callback;

public interface RecordStopListener {
    void onRecordStopped();
}
