/* Stand-in for the maker's speech-evaluation library (com.cyvonex.libraryeva), which no registry serves: the kinds of message an evaluation emits. */
package com.cyvonex.libraryeva.model;

public enum EvMessageType {
    started, stoped, volume, result
}
