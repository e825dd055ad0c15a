/*
 * Holds one text with a long timestamp; callers use the fields directly.
 */
package app.quran;

/**
 * Bare field pair with no constructor or validation. An unset instance has null text and a zero
 * timestamp.
 */
public class LatinVerse {
	public long timestamp;
	public String text;
}
