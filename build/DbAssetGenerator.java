/*
 * Reads the tab-separated verse file into three SQLite tables through JDBC, encrypts the finished
 * database file with AES under QuranDatabase's key, and writes it into the assets folder under
 * QuranDatabase.databaseName. A ContextWrapper with no base Context answers only getPackageName
 * and getDatabasePath, which points into a temporary work directory, and that is enough to
 * construct QuranDatabase off the device. The steps run strictly in order: build and commit the
 * plain database, encrypt it, delete the plain copy, then copy the encrypted asset into the
 * resource apk when that file exists. A malformed line or an SQL failure throws out of main and
 * stops the build.
 */
import android.content.Context;
import android.content.ContextWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

import app.quran.QuranDatabase;

/**
 * Build step (run by Maven after compile, single-file source launch): builds the verse database
 * from the plain data file and writes it, encrypted, as the asset QuranDatabase opens. Name and
 * key are taken from QuranDatabase itself at run time.
 * Arguments: data file (sura, ayah, Arabic, Latin, Turkish; tab separated, '#' comments),
 * assets folder, package name, and the resource apk aapt made: it was packed before this step
 * and Robolectric reads assets from it, so the asset is added to it as well.
 */
public class DbAssetGenerator {
    /**
     * args[0] to args[2] are read first, and args[3] only after the asset is written, so a missing
     * apk argument fails after the asset already exists.
     */
    public static void main(String[] args) throws Exception {
        File data = new File(args[0]);
        File assets = new File(args[1]);
        final String packageName = args[2];
        // Final so the anonymous Context can capture it; every temporary file of this run lives
        // here.
        final File work = Files.createTempDirectory("dbasset").toFile();
        Context context = new ContextWrapper(null) {
            @Override
            public String getPackageName() {
                return packageName;
            }

            @Override
            public File getDatabasePath(String name) {
                return new File(work, name);
            }
        };
        // Only this instance's aesKey field is read below; the file name comes from the static
        // databaseName.
        QuranDatabase quranDatabase = new QuranDatabase(context);
        File plain = new File(work, "plain.sqlite");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + plain.getAbsolutePath())) {
            // With auto-commit off, all inserts into the three tables form one transaction that
            // becomes visible only at the commit below.
            c.setAutoCommit(false);
            // The array order ties each table to a column: table t receives field 2 + t, so arapca
            // gets the Arabic text (f[2]), latince the Latin (f[3]) and meal_diyanet the Turkish
            // (f[4]).
            String[] tables = {"arapca", "latince", "meal_diyanet"};
            try (Statement st = c.createStatement()) {
                for (String table : tables) {
                    st.execute("CREATE TABLE " + table + " (sura INTEGER, ayah INTEGER, text TEXT)");
                }
                st.execute("PRAGMA user_version = 1");
            }
            PreparedStatement[] inserts = new PreparedStatement[tables.length];
            for (int t = 0; t < tables.length; t++) {
                inserts[t] = c.prepareStatement("INSERT INTO " + tables[t] + " (sura, ayah, text) VALUES (?, ?, ?)");
            }
            try (BufferedReader in = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    // The limit -1 keeps trailing empty fields, so "1\t1\tA\tB\t" splits into five
                    // fields and inserts an empty Turkish text. A line with fewer than five fields
                    // throws ArrayIndexOutOfBoundsException, and a non-numeric sura or ayah throws
                    // NumberFormatException.
                    String[] f = line.split("\t", -1);
                    // Each data line adds one row to every table, so all three tables end up with
                    // the same (sura, ayah) pairs in file order.
                    for (int t = 0; t < tables.length; t++) {
                        inserts[t].setInt(1, Integer.parseInt(f[0]));
                        inserts[t].setInt(2, Integer.parseInt(f[1]));
                        inserts[t].setString(3, f[2 + t]);
                        inserts[t].addBatch();
                    }
                }
            }
            // Batches are sent only after the whole file has been read, so every row is held in
            // memory until here.
            for (PreparedStatement p : inserts) {
                p.executeBatch();
                p.close();
            }
            c.commit();
        }
        // The same transformation QuranDatabase.copyDatabaseFromAssets decrypts with.
        Cipher cipher = Cipher.getInstance("AES");
        // String.getBytes uses the platform default charset, and the key must come out as 16, 24
        // or 32 bytes, or init throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(quranDatabase.aesKey.getBytes(), "AES"));
        assets.mkdirs();
        // Closing the CipherOutputStream at the end of this block writes the final padded block;
        // without that close the asset is incomplete.
        try (InputStream in = Files.newInputStream(plain.toPath());
             OutputStream out = new CipherOutputStream(new FileOutputStream(new File(assets, QuranDatabase.databaseName)), cipher)) {
            in.transferTo(out);
        }
        // File.delete reports failure by returning false, which is not checked here, and the work
        // directory is removed only when nothing else is left in it.
        plain.delete();
        work.delete();
        File apk = new File(args[3]);
        // Without an existing apk file the step ends after writing the asset into the folder.
        if (apk.isFile()) {
            // The null ClassLoader cast selects the newFileSystem(Path, ClassLoader) overload;
            // closing the zip file system writes the change back into the apk.
            try (FileSystem zip = FileSystems.newFileSystem(apk.toPath(), (ClassLoader) null)) {
                // REPLACE_EXISTING lets a repeated build overwrite the asset already packed into
                // the apk.
                Files.copy(new File(assets, QuranDatabase.databaseName).toPath(),
                        zip.getPath("assets", QuranDatabase.databaseName), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
