/*
 * Undoes the URL (percent) encoding of a link or path handed over in a route's query: "%3A%2F%2F"
 * becomes "://". Null stays null, and a value that isn't validly encoded comes back unchanged.
 */
package com.lorsanex.bobbyclass.module_hyper.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DecodeUtil {

    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
