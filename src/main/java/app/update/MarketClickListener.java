/*
 * Opens the store page for this app's own package when the update dialog's positive button is
 * pressed.
 */
package app.update;

import android.content.DialogInterface;

public class MarketClickListener implements DialogInterface.OnClickListener {

    public MarketClickListener(AppVersionManager m) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the static appContext, so an AppVersionManager must already have been constructed.
        AppVersionManager.openMarket(AppVersionManager.appContext, AppVersionManager.appContext.getPackageName());
    }
}
