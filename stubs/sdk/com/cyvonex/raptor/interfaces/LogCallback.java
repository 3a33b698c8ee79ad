/* Stand-in for the maker's Raptor live-classroom engine (com.cyvonex.raptor), which no registry serves: the engine's log lines by level. */
package com.cyvonex.raptor.interfaces;

public interface LogCallback {
    void sc(String tag, String msg);

    void verbose(String tag, String msg);

    void info(String tag, String msg);

    void debug(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);
}
