/*
 * Stand-in for the maker's playback SDK (com.cyvonex.playbacksdk), which no registry serves: the
 * answer of a request, or its failure code and message.
 */
package com.cyvonex.playbacksdk.api;

public interface IReqCallback<T> {
    void onResponse(T response);

    void onError(int code, String msg);
}
