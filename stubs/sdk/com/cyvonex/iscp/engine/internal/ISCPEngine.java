/*
 * Stand-in for the ISCP speech-evaluation engine (com.cyvonex.iscp), which no registry serves. There
 * is no recogniser here: an evaluation that is started fails at once with code -1, so nothing is
 * ever recording and stop reports that nothing stopped.
 */
package com.cyvonex.iscp.engine.internal;

import com.cyvonex.libraryeva.listener.UploadCallback;
import com.cyvonex.libraryeva.model.EvaluateParam;

public class ISCPEngine {
    private static final ISCPEngine INSTANCE = new ISCPEngine();

    public static ISCPEngine getInstance() {
        return INSTANCE;
    }

    public void startEvaluate(EvaluateParam param, ISCPService.EvaluateCallback callback, UploadCallback uploadCallback) {
        callback.onError(-1, "speech evaluation engine unavailable");
    }

    public boolean stopEvaluate(boolean cancel) {
        return false;
    }

    public void reset() {
    }
}
