/*
 * Reports whether a character sequence is null or has zero length.
 */
package text;

public final class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

}
