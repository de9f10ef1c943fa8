/*
 * True for null or zero length; whitespace-only text counts as non-empty.
 */
package util;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
