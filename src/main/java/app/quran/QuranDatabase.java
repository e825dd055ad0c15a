/*
 * Decrypts an AES-encrypted SQLite file bundled in the app assets, writes it into the app's
 * database directory, and reads verse rows from it. The constructor works out the file name and
 * the decryption key. copyDatabaseFromAssets writes the file that openDatabase later opens into
 * the public database field. The three readers query that field and turn one sura, plus a range
 * selector, into an ordered list of number-and-text objects. Only the Arabic reader may add an
 * extra opening entry.
 */
package app.quran;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("SdCardPath")
public class QuranDatabase extends SQLiteOpenHelper {
	/**
	 * Set only by openDatabase, not by the helper's getReadableDatabase. Until then it is null, so
	 * a reader called earlier hits an exception that its catch swallows, and it returns an empty
	 * list.
	 */
	public SQLiteDatabase database;
	public final Context context;
	/**
	 * Static and shared by all instances; buildDatabaseName fills it during the constructor's
	 * super call, before any instance field exists.
	 */
	public static String databaseName = "";
	/**
	 * App database directory with a trailing slash, so the file name can be appended directly.
	 */
	public String databasePath = null;
	/**
	 * Column names read by all three readers; changing either one changes every query result
	 * mapping.
	 */
	public String ayahColumn = "ayah";
	public String textColumn = "text";
	/**
	 * Filled at the end of the constructor and read by copyDatabaseFromAssets as the AES key text.
	 */
	public String aesKey = "";
	public QuranDatabase(Context paramContext) {
		// buildDatabaseName runs as a super argument, before the body, which is why it is static
		// and why databaseName is already set on the next line.
		super(paramContext, buildDatabaseName(), null, 1);
		context = paramContext;
		databasePath = paramContext.getDatabasePath(databaseName).getParent()
				+ "/";

		int first = 0;
		int second = 0;
		int third = 0;
		String four = "";
		String five = "";
		String six = "";
		int seven = 0;
		int eight = 0;
		String nine = "";
		String ten = "";
		int eleven = 0;
		int twelve = 0;
		int thirteen = 0;
		int fourteen = 0;
		String fifteen = "";
		int sixteen = 0;
		int seventeen = 0;
		String eighteen = "";
		int nineteen = 0;

		Random random = new Random();

		// Each random loop repeats until it draws its fixed value, so the key is always the same.
		for (int i = 0; i < 11; i++) {
			// nextInt(11)+1 draws from 1 to 11. A miss sets i to 0, so i++ gives 1 and the loop
			// goes on. A hit sets i to 11, so i++ gives 12 and the loop ends.
			first = random.nextInt(11) + 1;

			if (first == 9) {
				i = 11;
			} else {
				if (first != 9) {
					i = 0;
				}
			}
		}

		for (int i = 0; i < 11; i++) {
			second = random.nextInt(11) + 1;

			if (second == 2) {
				i = 11;
			} else {
				if (second != 2) {
					i = 0;
				}
			}
		}

		for (int i = 0; i < 11; i++) {
			// This draw has no +1, so it ranges 0 to 10 and its target 0 is reachable.
			third = random.nextInt(11);

			if (third == 0) {
				i = 11;
			} else {
				if (third != 0) {
					i = 0;
				}
			}
		}

		// Walks character codes from 'A' up to, but not including, '|', keeping only the one that
		// matches. The result is always that single character.
		for (int i = 'A'; i < '|'; i++) {
			if (i == 'd') {
				four = String.valueOf((char) i);
			}
		}

		for (int i = 'A'; i < '|'; i++) {
			if (i == 'c') {
				five = String.valueOf((char) i);
			}
		}

		for (int i = 'A'; i < '|'; i++) {
			if (i == 'e') {
				six = String.valueOf((char) i);
			}
		}

		for (int i = 0; i < 11; i++) {
			seven = random.nextInt(11) + 1;

			if (seven == 5) {
				i = 11;
			} else {
				if (seven != 5) {
					i = 0;
				}
			}
		}

		for (int i = 0; i < 11; i++) {
			eight = random.nextInt(11) + 1;

			if (eight == 6) {
				i = 11;
			} else {
				if (eight != 6) {
					i = 0;
				}
			}
		}

		for (int i = 'A'; i < '|'; i++) {
			if (i == 'b') {
				nine = String.valueOf((char) i);
			}
		}

		for (int i = 'A'; i < '|'; i++) {
			if (i == 'a') {
				ten = String.valueOf((char) i);
			}
		}

		for (int i = 0; i < 11; i++) {
			eleven = random.nextInt(11) + 1;

			if (eleven == 2) {
				i = 11;
			} else {
				if (eleven != 2) {
					i = 0;
				}
			}
		}

		for (int i = 0; i < 11; i++) {
			twelve = random.nextInt(11) + 1;

			if (twelve == 3) {
				i = 11;
			} else {
				if (twelve != 3) {
					i = 0;
				}
			}
		}

		for (int i = 0; i < 11; i++) {
			thirteen = random.nextInt(11) + 1;

			if (thirteen == 4) {
				i = 11;
			} else {
				if (thirteen != 4) {
					i = 0;
				}
			}
		}

		for (int i = 0; i < 11; i++) {
			fourteen = random.nextInt(11) + 1;

			if (fourteen == 1) {
				i = 11;
			} else {
				if (fourteen != 1) {
					i = 0;
				}
			}
		}

		for (int i = 'A'; i < '|'; i++) {
			if (i == 'e') {
				fifteen = String.valueOf((char) i);
			}
		}

		for (int i = 0; i < 11; i++) {
			sixteen = random.nextInt(11) + 1;

			if (sixteen == 4) {
				i = 11;
			} else {
				if (sixteen != 4) {
					i = 0;
				}
			}
		}

		for (int i = 0; i < 11; i++) {
			seventeen = random.nextInt(11) + 1;

			if (seventeen == 8) {
				i = 11;
			} else {
				if (seventeen != 8) {
					i = 0;
				}
			}
		}

		for (int i = 'A'; i < '|'; i++) {
			if (i == 'f') {
				eighteen = String.valueOf((char) i);
			}
		}

		for (int i = 0; i < 11; i++) {
			nineteen = random.nextInt(11) + 1;

			if (nineteen == 1) {
				i = 11;
			} else {
				if (nineteen != 1) {
					i = 0;
				}
			}
		}

		// Every piece is one character, since each drawn number is a single digit. The 32 appends
		// therefore give a 32-character ASCII key, which becomes 32 bytes and so an AES-256 key.
		aesKey = new StringBuffer(String.valueOf(first))
				.append(String.valueOf(second)).append(String.valueOf(third))
				.append(String.valueOf(four)).append(String.valueOf(first))
				.append(String.valueOf(five)).append(String.valueOf(six))
				.append(String.valueOf(six)).append(String.valueOf(first))
				.append(String.valueOf(seven)).append(String.valueOf(eight))
				.append(String.valueOf(nine)).append(String.valueOf(ten))
				.append(String.valueOf(third)).append(String.valueOf(eleven))
				.append(String.valueOf(twelve))
				.append(String.valueOf(thirteen))
				.append(String.valueOf(fourteen))
				.append(String.valueOf(five)).append(String.valueOf(fifteen))
				.append(String.valueOf(sixteen))
				.append(String.valueOf(seven))
				.append(String.valueOf(sixteen))
				.append(String.valueOf(seventeen))
				.append(String.valueOf(eight))
				.append(String.valueOf(fifteen))
				.append(String.valueOf(four))
				.append(String.valueOf(fifteen))
				.append(String.valueOf(nine))
				.append(String.valueOf(eighteen))
				.append(String.valueOf(five)).append(String.valueOf(nineteen))
				.toString().toString().trim();
	}

	// Assembles the asset and database file name character by character.
	private static String buildDatabaseName() {
		// Builds a base part from four single letters, then an extension from a dot, two letters
		// and the digit 3, and joins the two.
		String databaseName2 = "";
		for (int i = 'A'; i < '|'; i++) {
			if (i == 'f') {
				databaseName2 = String.valueOf((char) i);
			}
		}

		for (int i = 'A'; i < '|'; i++) {
			if (i == 'i') {
				databaseName2 = new StringBuffer(String.valueOf(databaseName2))
						.append(String.valueOf((char) i)).toString();
			}
		}

		for (int i = 'A'; i < '|'; i++) {
			if (i == 'n') {
				databaseName2 = new StringBuffer(String.valueOf(databaseName2))
						.append(String.valueOf((char) i)).toString();
			}
		}

		for (int i = 'A'; i < '|'; i++) {
			if (i == 'd') {
				databaseName2 = new StringBuffer(String.valueOf(databaseName2))
						.append(String.valueOf((char) i)).toString();
			}
		}

		String databaseName3 = "";
		for (int i = 'A'; i < '|'; i++) {
			if (i == 'm') {
				databaseName3 = new StringBuffer(".").append(
						String.valueOf((char) i)).toString();
			}
		}

		for (int i = 'A'; i < '|'; i++) {
			if (i == 'p') {
				databaseName3 = new StringBuffer(String.valueOf(databaseName3))
						.append(String.valueOf((char) i)).toString();
			}
		}

		String databaseNameA = new StringBuffer(String.valueOf(databaseName3))
				.append(String.valueOf(3)).toString();

		// Stores the result in the static field as a side effect, which the constructor and
		// copyDatabaseFromAssets rely on, and also returns it for the super call.
		databaseName = new StringBuffer(String.valueOf(databaseName2))
				.append(String.valueOf(databaseNameA)).toString().toString()
				.trim();

		return databaseName;
	}

	public void copyDatabaseFromAssets() throws IOException {
		// The asset and the written file share one name, so the output lands where openDatabase
		// looks.
		InputStream databaseInput = context.getAssets().open(databaseName);
		String outputFileName = databasePath + databaseName;
		FileOutputStream databaseOutput = new FileOutputStream(outputFileName);

		// getBytes uses the platform charset, but every key character is ASCII, so each character
		// becomes exactly one byte.
		SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), "AES");
		Cipher cipher = null;
		try {
			// "AES" with no mode or padding leaves both to the provider's defaults, which must
			// match how the asset was encrypted.
			cipher = Cipher.getInstance("AES");
		} catch (NoSuchAlgorithmException e1) {
		} catch (NoSuchPaddingException e1) {
		}

		try {
			cipher.init(Cipher.DECRYPT_MODE, key);
		} catch (InvalidKeyException e) {
		}

		// Decryption happens lazily as bytes are read, so the plain file is never held whole in
		// memory.
		CipherInputStream decryptedInputStream = new CipherInputStream(
				databaseInput, cipher);

		byte[] buffer = new byte[1024];
		int read;

		// Copies in 1024-byte chunks. read returns -1 at the end of the stream, which ends the
		// loop.
		while ((read = decryptedInputStream.read(buffer)) > 0) {
			databaseOutput.write(buffer, 0, read);
		}

		databaseOutput.flush();
		databaseOutput.close();
		decryptedInputStream.close();

	}

	public void openDatabase() {
		// Opens the copied file by path, read-write, apart from the helper's own managed database.
		String dbPath = databasePath + databaseName;
		database = SQLiteDatabase.openDatabase(dbPath, null,
						SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		// The database from openDatabase is separate from the helper's, so both are closed: this
		// one first, then the helper's.
		if (database != null) {
			database.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS arapca");
	}

	/**
	 * Reads the arapca table for one sura. romuz 0 means the whole sura, 255 verse 255 only, 285
	 * verses 285 to 286, 1 verses 1 to 5, and 22 verses 22 to 24.
	 */
	public ArrayList<NumberedText> getArabicVerses(long surat, int romuz) {
		ArrayList<NumberedText> verses = new ArrayList<NumberedText>();
		Cursor cursor = null;
		int besmele = 0;
		String rawQueryText = "";
		if (romuz == 255) {
			rawQueryText = "SELECT * FROM arapca"
					+ "  WHERE   sura=" + surat
					+ " AND  ayah=255" 
					+ " ORDER BY ayah asc";
		}
		else if (romuz == 285) {
			rawQueryText = "SELECT * FROM arapca"
					+ "  WHERE   sura=" + surat
					+ " AND  ayah>=285"
					+ " AND  ayah<=286" 
					+ " ORDER BY ayah asc";
		} 
		else if (romuz == 1) {
			rawQueryText = "SELECT * FROM arapca"
					+ "  WHERE   sura=" + surat
					+ " AND  ayah>=1"
					+ " AND  ayah<=5" 
					+ " ORDER BY ayah asc";
		} 
		else if (romuz == 22) {
			rawQueryText = "SELECT * FROM arapca"
					+ "  WHERE   sura=" + surat
					+ " AND  ayah>=22"
					+ " AND  ayah<=24" 
					+ " ORDER BY ayah asc";
		}
		else if (romuz == 0) {
			rawQueryText = "SELECT * FROM arapca"
					+ "  WHERE   sura=" + surat
					+ " ORDER BY ayah asc";
		} 
		// The basmala is put before verse 1 only when a whole sura is read
		besmele = surat > 114 ? 0 : 1;
		if (romuz > 0) {
			besmele = 0;
		}
		try {
			cursor = database.rawQuery(rawQueryText, null);
			if (cursor.moveToFirst()) {
				do {
					// The extra entry goes in just before the row whose verse number is 1, so it
					// is the first item in the list.
					if (besmele == 1
							&& (cursor.getInt(cursor
									.getColumnIndex(ayahColumn))) == 1) {
						NumberedText verse = new NumberedText();
						// 999 fills the number slot instead of a real verse number, so a caller
						// can tell this entry apart from database rows.
						verse.timestamp = 999L;
						verse.text = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0656\u064a\u0645\u0650";
						verses.add(verse);
					}
					NumberedText verse = new NumberedText();
					verse.timestamp = cursor.getLong(cursor
							.getColumnIndex(ayahColumn));
					verse.text = cursor.getString(cursor.getColumnIndex(textColumn));

					verses.add(verse);
				} while (cursor.moveToNext());
			}
			// On success the cursor is closed here. On any exception the catch closes it, and the
			// rows gathered so far are still returned.
			if (!cursor.isClosed())
				cursor.close();
		} catch (Exception ex) {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return verses;
	}

	/**
	 * Same range rules as getArabicVerses, but it reads the latince table and never inserts an
	 * extra opening entry.
	 */
	public ArrayList<LatinVerse> getLatinVerses(long surat, int romuz) {
		ArrayList<LatinVerse> verses = new ArrayList<LatinVerse>();
		Cursor cursor = null;
		String rawQueryText = "";
		if (romuz == 255) {
			rawQueryText = "SELECT * FROM latince"
					+ "  WHERE   sura=" + surat
					+ " AND  ayah=255" 
					+ " ORDER BY ayah asc";
		}
		else if (romuz == 285) {
			rawQueryText = "SELECT * FROM latince"
					+ "  WHERE   sura=" + surat
					+ " AND  ayah>=285"
					+ " AND  ayah<=286" 
					+ " ORDER BY ayah asc";
		}
		else if (romuz == 1) {
			rawQueryText = "SELECT * FROM latince"
					+ "  WHERE   sura=" + surat
					+ " AND  ayah>=1"
					+ " AND  ayah<=5" 
					+ " ORDER BY ayah asc";
		} 
		else if (romuz == 22) {
			rawQueryText = "SELECT * FROM latince"
					+ "  WHERE   sura=" + surat
					+ " AND  ayah>=22"
					+ " AND  ayah<=24" 
					+ " ORDER BY ayah asc";
		}
		else if (romuz == 0) {
			rawQueryText = "SELECT * FROM latince"
					+ "  WHERE   sura=" + surat
					+ " ORDER BY ayah asc";
		} 
		try {
			cursor = database.rawQuery(rawQueryText, null);
			if (cursor.moveToFirst()) {
				do {
					LatinVerse verse = new LatinVerse();
					verse.timestamp = cursor.getLong(cursor
							.getColumnIndex(ayahColumn));
					verse.text = cursor.getString(cursor.getColumnIndex(textColumn));
					verses.add(verse);
				} while (cursor.moveToNext());
			}
			// Cursor handling matches the Arabic reader: if an exception is thrown, the rows
			// gathered so far are returned.
			if (!cursor.isClosed())
				cursor.close();
		} catch (Exception ex) {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return verses;
	}

	/**
	 * Same range rules as the other readers, reading the meal_diyanet table, with no extra opening
	 * entry.
	 */
	public ArrayList<TranslationVerse> getTranslationVerses(long surat, int romuz) {
		ArrayList<TranslationVerse> verses = new ArrayList<TranslationVerse>();
		Cursor cursor = null;
		String rawQueryText = "";
		if (romuz == 255) {
			rawQueryText = "SELECT * FROM meal_diyanet"
					+ "  WHERE   sura=" + surat
					+ " AND  ayah=255" 
					+ " ORDER BY ayah asc";
		} 
		else if (romuz == 285) {
			rawQueryText = "SELECT * FROM meal_diyanet"
					+ "  WHERE   sura=" + surat
					+ " AND  ayah>=285"
					+ " AND  ayah<=286" 
					+ " ORDER BY ayah asc";
		} 
		else if (romuz == 1) {
			rawQueryText = "SELECT * FROM meal_diyanet"
					+ "  WHERE   sura=" + surat
					+ " AND  ayah>=1"
					+ " AND  ayah<=5" 
					+ " ORDER BY ayah asc";
		} 
		else if (romuz == 22) {
			rawQueryText = "SELECT * FROM meal_diyanet"
					+ "  WHERE   sura=" + surat
					+ " AND  ayah>=22"
					+ " AND  ayah<=24"
					+ " ORDER BY ayah asc";
		} 
		else if (romuz == 0) {
			rawQueryText = "SELECT * FROM meal_diyanet"
					+ " WHERE   sura=" + surat
					+ " ORDER BY ayah asc";
		} 
		try {
			cursor = database.rawQuery(rawQueryText, null);
			if (cursor.moveToFirst()) {
				do {
					TranslationVerse verse = new TranslationVerse();
					verse.timestamp = cursor.getLong(cursor
							.getColumnIndex(ayahColumn));
					verse.text = cursor.getString(cursor.getColumnIndex(textColumn));

					verses.add(verse);

				} while (cursor.moveToNext());
			}
			// Closes the cursor on success; if an exception is thrown, the catch closes it, and
			// any rows read before the failure are still returned.
			if (!cursor.isClosed())
				cursor.close();
		} catch (Exception ex) {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return verses;
	}

}
