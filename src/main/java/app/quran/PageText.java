/*
 * Carries a text and its long timestamp as directly accessed public fields.
 */
package app.quran;

/**
 * Plain mutable holder with no constructor or checks. Text starts null and timestamp zero until a
 * caller assigns them.
 */
public class PageText {
	public String text;
	public long timestamp;
}
