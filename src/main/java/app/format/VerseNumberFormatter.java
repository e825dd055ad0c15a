/*
 * Maps each ASCII digit to the character at U+0660 plus its value; every other character passes
 * through unchanged.
 */
package app.format;

/**
 * Writes a verse number in Arabic-Indic digits, for the ornate brackets after an Arabic verse.
 */
public class VerseNumberFormatter {

	public static String format(long number) {
		String digits = String.valueOf(number);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			char c = digits.charAt(i);
			// Example: -12 becomes '-', U+0661, U+0662.
			out.append(c >= '0' && c <= '9' ? (char) ('\u0660' + (c - '0')) : c);
		}
		return out.toString();
	}
}
