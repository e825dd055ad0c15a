/*
 * Turns one download type's progress broadcasts into a single progress dialog and a listener call.
 * onReceive drops a broadcast when no listener is set or when its downloadType differs. It creates
 * the dialog on the first downloading update. dismissDialog clears the dialog on success, on
 * error, or when setListener is given null.
 */
package uyg.namazrehberifree.com.srv;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives DataService's local broadcasts for one download type. While a download runs it shows
 * its progress in a dialog titled with the notification name; success and failure close the
 * dialog and go to the listener. With no listener set the broadcasts are ignored.
 */
public class DefaultDownloadReceiver extends BroadcastReceiver {

    public interface DownloadListener {
        void handleDownloadSuccess();

        void handleDownloadFailure(int errorId);
    }

    private final Context context;
    private final int downloadType;
    /**
     * Null until setListener is called, and every broadcast is ignored while it is null.
     */
    private DownloadListener listener;
    /**
     * Non-null only while a download is being shown. dismissDialog resets it so the next download
     * builds a new dialog.
     */
    private ProgressDialog progressDialog;

    public DefaultDownloadReceiver(Context context, int downloadType) {
        this.context = context;
        this.downloadType = downloadType;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
        if (listener == null) {
            dismissDialog();
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // A broadcast without downloadType reads as -1, so it matches only a receiver built for
        // type -1.
        if (listener == null || intent.getIntExtra("downloadType", -1) != downloadType) {
            return;
        }
        String state = intent.getStringExtra("state");
        if (DataService.STATE_SUCCESS.equals(state)) {
            dismissDialog();
            listener.handleDownloadSuccess();
        } else if (DataService.STATE_ERROR.equals(state)) {
            dismissDialog();
            // errorCode is DataService's ERROR_NETWORK or ERROR_INVALID_DOWNLOAD, or 0 if the
            // extra is missing.
            listener.handleDownloadFailure(intent.getIntExtra("errorCode", 0));
        } else if (DataService.STATE_DOWNLOADING.equals(state)) {
            int progress = intent.getIntExtra("progress", -1);
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle(intent.getStringExtra("notificationName"));
                progressDialog.setMax(100);
                // Indeterminate mode is decided only from the first update. A first percent of -1
                // gives a spinning bar for the whole download.
                progressDialog.setIndeterminate(progress < 0);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            // Updates with -1 leave the bar as it is.
            if (progress >= 0) {
                progressDialog.setProgress(progress);
            }
        }
    }

    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
