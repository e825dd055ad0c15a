/*
 * Flushes pending preference writes before the process is killed.
 */
package uyg.namazrehberifree.com;

import android.content.Context;

import androidx.preference.PreferenceManager;

import app.update.AppVersionManager;

/**
 * Runs what has to happen before Back ends the process with System.exit.
 */
public class ExitHandler {

    /**
     * The settings screen and the ad SDK store their values with apply(), which writes to disk later.
     * A commit on the same files waits until those writes are done, so no value is lost on exit.
     */
    public static void onExit() {
        Context context = AppVersionManager.appContext;
        // Without an application context there is nothing to flush, so exit proceeds straight
        // away.
        if (context == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().commit();
        // The ad SDK keeps its values in its own named private file, which needs its own commit.
        context.getSharedPreferences("com.mobilerek.ads.Settings", Context.MODE_PRIVATE).edit().commit();
    }
}
