/*
 * The logging library's store of log files. Its listener hears when a log file is full (ready to
 * be uploaded) and when the store fails.
 */
package cn.com.cyvonex.log;

public class LogStore {

    public interface LogStoreListener {
        void onFull(String logFile, boolean m);

        void onError();
    }
}
