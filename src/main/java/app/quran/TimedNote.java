package app.quran;

/**
 * Same shape as TimedText, with the fields declared in reverse order. Text is null and timestamp
 * zero until set.
 */
public class TimedNote {
	public long timestamp;
	public String text;
}
