/*
 * Runs one blocking download per queued intent on the IntentService worker thread, so downloads
 * run one after another. onHandleIntent streams the response into a .part file and sends
 * percentage broadcasts through send. It then either unpacks the file with unzip or renames it
 * into place, and ends with a success or error broadcast. The only shared state is the local
 * broadcast channel that download receivers listen on.
 */
package uyg.namazrehberifree.com.srv;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads one file per intent on its worker thread: the "url" extra is saved as
 * "destination" + "outputFileName", and a name ending in ".zip" is unpacked into destination and
 * removed. Progress, success and failure go out as local broadcasts on PROGRESS_ACTION, carrying
 * downloadKey, downloadType and notificationName back to the DefaultDownloadReceiver.
 */
public class DataService extends IntentService {

    public static final String PROGRESS_ACTION = "com.quran.labs.androidquran.download.ProgressUpdate";
    public static final String STATE_DOWNLOADING = "downloading";
    public static final String STATE_SUCCESS = "success";
    public static final String STATE_ERROR = "error";
    /**
     * These codes are sent in errorCode. A value of 0 there means no error, since onHandleIntent
     * uses 0 for success.
     */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_INVALID_DOWNLOAD = 2;

    public DataService() {
        super("DataService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        String destination = intent.getStringExtra("destination");
        String outputFileName = intent.getStringExtra("outputFileName");
        // Base intent that carries the caller's identifying extras. send copies it for every
        // update, so these extras are set only once. downloadType defaults to 0 when it is absent.
        Intent progress = new Intent(PROGRESS_ACTION);
        progress.putExtra("downloadKey", intent.getStringExtra("downloadKey"));
        progress.putExtra("downloadType", intent.getIntExtra("downloadType", 0));
        progress.putExtra("notificationName", intent.getStringExtra("notificationName"));

        File dir = new File(destination);
        dir.mkdirs();
        // Written under a temporary name first, so a broken download is never taken for a saved
        // file by the list, which goes by the file's existence.
        File part = new File(dir, outputFileName + ".part");
        // 0 means success. The first failing step sets it, and the checks after the download read
        // it.
        int error = 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 is treated as a bad download, and nothing is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = ERROR_INVALID_DOWNLOAD;
            } else {
                // This is -1 when the server sends no length, and percent then stays -1.
                long total = connection.getContentLength();
                long done = 0;
                int lastPercent = -1;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Whole percent of the bytes received so far. For example, 50,000 of
                        // 200,000 bytes gives 25. done * 100 is a long product, so large files do
                        // not overflow int.
                        int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        // A broadcast goes out only when the whole percent changes. A file
                        // therefore sends at most about 101 progress updates, however many 8 KB
                        // reads it takes.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            send(progress, STATE_DOWNLOADING, percent, 0);
                        }
                    }
                } finally {
                    // The streams close even when a read or write throws. The exception then
                    // reaches the outer catch as a network error.
                    out.close();
                    in.close();
                }
                // A zip download is unpacked, and the archive is deleted whether or not unpacking
                // succeeded. An unpacking failure counts as a bad download, not a network one.
                if (outputFileName.endsWith(".zip")) {
                    try {
                        unzip(part, dir);
                    } catch (IOException e) {
                        error = ERROR_INVALID_DOWNLOAD;
                    }
                    part.delete();
                } else if (!part.renameTo(new File(dir, outputFileName))) {
                    error = ERROR_INVALID_DOWNLOAD;
                }
            }
        } catch (IOException e) {
            // Any IOException outside unpacking, whether from connecting, reading or writing the
            // file, is reported as a network error.
            error = ERROR_NETWORK;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (error != 0) {
            // Removes a leftover .part file. A file that was already renamed or deleted is not
            // affected.
            part.delete();
            send(progress, STATE_ERROR, -1, error);
        } else {
            send(progress, STATE_SUCCESS, 100, 0);
        }
    }

    /**
     * Copies the base intent so its extras stay the same for every update. Each copy then gets its
     * own state, progress (-1 on error) and errorCode. Delivery stays inside the app's process.
     */
    private void send(Intent progress, String state, int percent, int errorCode) {
        Intent update = new Intent(progress);
        update.putExtra("state", state);
        update.putExtra("progress", percent);
        update.putExtra("errorCode", errorCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(update);
    }

    private static void unzip(File zip, File dir) throws IOException {
        // The trailing separator makes the prefix check match whole directory names. For dir /a/b,
        // an entry resolving to /a/bc/x fails and /a/b/x passes.
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // An entry whose name climbs out, such as "../x", resolves outside root and stops
                // the whole unpack with an IOException.
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside the destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created because an archive may list a file before its
                // directory entry, or without one.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    int n;
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies one entry only.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
