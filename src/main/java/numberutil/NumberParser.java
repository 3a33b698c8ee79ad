/*
 * Parses a decimal number from text, answering -1 for null, empty or unparsable text.
 */
package numberutil;

public class NumberParser {

    public static long parseLong(String text) {
        if (text == null || text.isEmpty()) {
            return -1;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
