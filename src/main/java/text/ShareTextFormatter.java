/*
 * Joins two strings with nothing between them, so any separator must already be part of the
 * pieces.
 */
package text;

/**
 * Joins the pieces of a shared or stored text.
 */
public class ShareTextFormatter {

    /**
     * Returns first followed by second; a null piece reads as "null", as string concatenation does.
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
