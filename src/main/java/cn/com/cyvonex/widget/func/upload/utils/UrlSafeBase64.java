/*
 * URL-safe Base64 (RFC 4648 section 5, no line breaks) of the upload tokens' segments.
 */
package cn.com.cyvonex.widget.func.upload.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class UrlSafeBase64 {

    public static String encodeToString(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
