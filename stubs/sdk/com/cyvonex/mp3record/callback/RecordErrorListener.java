/*
 * Stand-in for the maker's MP3 recording library (com.cyvonex.mp3record), which no registry serves: told of
 * a recording failure.
 */
package com.cyvonex.mp3record.callback;

public interface RecordErrorListener {
    void onRecordError(int code, String msg);
}
