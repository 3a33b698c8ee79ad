/*
 * Builds router URLs from a path and query parameters, and encodes or decodes the values that
 * travel inside them.
 */
package cn.com.cyvonex.widget.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

public class CommonRouterConstant {

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Appends each parameter as key=value, the value as given, to the URL, e.g. ("/a/b", {x=1})
     * gives "/a/b?x=1".
     */
    public static String buildRouterUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(builder.indexOf("?") < 0 ? '?' : '&');
                builder.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return builder.toString();
    }
}
