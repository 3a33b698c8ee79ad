/* Stand-in for the maker's Raptor live-classroom engine (com.cyvonex.raptor), which no registry serves: hands a JSON message back to the classroom web page. */
package com.cyvonex.raptor.web;

public interface RaptorJsCallBack {
    void callBack(String json);
}
