/*
 * Stand-in for the maker's MP3 recording library (com.cyvonex.mp3record), which no registry serves: told of
 * the recorder being ready.
 */
package com.cyvonex.mp3record.callback;

public interface RecordPreparedListener {
    void onRecordPrepared();
}
