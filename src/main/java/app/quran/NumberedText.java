/*
 * Pairs a text string with a long timestamp, read and written directly.
 */
package app.quran;

/**
 * Same shape as PageText, with the fields declared in reverse order. Text is null and timestamp
 * zero until set.
 */
public class NumberedText {
	public long timestamp;
	public String text;
}
