/* Stand-in for the maker's speech-evaluation library (com.cyvonex.libraryeva), which no registry serves: told of the recording's upload. */
package com.cyvonex.libraryeva.listener;

public interface UploadCallback {
}
