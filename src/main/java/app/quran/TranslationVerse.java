/*
 * Stores a text string alongside a long timestamp in two public fields.
 */
package app.quran;

/**
 * Public fields only, with no validation. Timestamp defaults to zero and text to null until
 * assigned.
 */
public class TranslationVerse {
	public long timestamp;
	public String text;
}
