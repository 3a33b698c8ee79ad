/* Stand-in for the ISCP speech-evaluation engine (com.cyvonex.iscp), which no registry serves: the callbacks of one evaluation. */
package com.cyvonex.iscp.engine.internal;

public interface ISCPService {
    interface EvaluateCallback {
        void onError(int errCode, String errMsg);

        void onRecordStart();

        void onRecordStop();

        void onResult(String data, String recordPath, String wavePath);

        void onVolume(float volume);
    }
}
