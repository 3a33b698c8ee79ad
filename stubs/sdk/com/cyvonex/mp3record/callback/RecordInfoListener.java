/*
 * Stand-in for the maker's MP3 recording library (com.cyvonex.mp3record), which no registry serves: told of
 * progress information.
 */
package com.cyvonex.mp3record.callback;

public interface RecordInfoListener {
    void onRecordInfo(int type, String msg, long[] args);
}
