/*
 * Stand-in for the VOS upload client's string map (com.cyvonex.vkvos.utils): the storage key of
 * each file to its local path, in the order put.
 */
package com.cyvonex.vkvos.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class StringMap {

    private final Map<String, String> map = new LinkedHashMap<>();

    public StringMap put(String key, String value) {
        map.put(key, value);
        return this;
    }

    public Map<String, String> map() {
        return map;
    }
}
