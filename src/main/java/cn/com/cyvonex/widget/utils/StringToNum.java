/*
 * Reads numbers sent as text; text that is not a number (or null) reads as 0.
 */
package cn.com.cyvonex.widget.utils;

public class StringToNum {

    public static float parseToFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static int parseToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
