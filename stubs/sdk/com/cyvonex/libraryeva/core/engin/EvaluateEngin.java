/* Stand-in for the maker's speech-evaluation library (com.cyvonex.libraryeva), which no registry serves: an evaluation engine as the app drives it. */
package com.cyvonex.libraryeva.core.engin;

import com.cyvonex.libraryeva.listener.UploadCallback;
import com.cyvonex.libraryeva.model.EvMessage;
import com.cyvonex.libraryeva.model.EvaluateParam;

import rx.Observable;

public interface EvaluateEngin {
    Observable<EvMessage> start(EvaluateParam param, UploadCallback callback);

    void stop();

    int getStatus();

    void reset();
}
