/*
 * Keeps the app's update state in static fields and runs the version check. UpdateResultListener
 * parses the server answer, stores five media URLs through saveUrls, reloads them into the statics
 * with loadUrls and calls checkAppVersion. That method can record a flag and end the process when
 * the SDK level or version code is too low, then offers an update when the version name differs. A
 * failed request reloads the stored URLs. A manager must be constructed before any static use,
 * since appContext is set only by the constructor.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import uyg.namazrehberifree.com.R;

public class AppVersionManager {

    public static String baseUrl = "http://data.com/";

    /** The version check's address with its query; MainActivity sets it before the request. */
    public static String versionCheckUrl = "";

    public static String hostUrl = "";

    public static String dataUrl = "";

    public static String sesUrl = "";

    public static String yasinSesUrl = "";

    public static String videoUrl = "";

    public static String kuranVideoUrl = "";

    public static String yasinVideoUrl = "";

    public static String mainVideoUrl = "";

    /**
     * sdkLimit, versionLimit, countDefault and defaultFlag start at "1". UpdateResultListener
     * replaces each one only when the answer carries its key, so a missing key keeps the value
     * from before.
     */
    public static String sdkLimit = "1";

    public static String versionLimit = "1";

    public static String countDefault = "1";

    public static String defaultFlag = "1";

    /**
     * Shared by every instance and overwritten by each constructor call. The static
     * checkAppVersion and MarketClickListener both read it, so a manager must exist before either
     * runs.
     */
    public static Context appContext;

    public String cachedVersion = "";

    public AppVersionManager(Context ctx) {
        appContext = ctx;
    }

    /**
     * The string arguments come from the server answer. A value of "0", a negative number or an
     * unparsable string skips that exit check, because the NumberFormatException lands in the
     * empty catch. m is only handed on to the dialog's listeners.
     */
    public static void checkAppVersion(AppVersionManager m, Context ctx, String version, String versionLimitPar, String sdk, String url) {

        // Exits when the device runs below the required SDK level
        try {
            if (Integer.parseInt(sdk) > 0) {
                // The flag is reset to false before the comparison, so a run that passes clears a
                // true left by an earlier exit. commit writes synchronously, so the true value is
                // on disk before System.exit ends the process.
                SharedPreferences.Editor preffecences = appContext.getSharedPreferences("Settings", 0).edit();
                preffecences.putBoolean("set_sdk", false);
                preffecences.commit();
                // For example, sdk "21" on a device at API 19 stores true and exits.
                if (Build.VERSION.SDK_INT < Integer.parseInt(sdk)) {
                    preffecences = appContext.getSharedPreferences("Settings", 0).edit();
                    preffecences.putBoolean("set_sdk", true);
                    preffecences.commit();
                    System.exit(0);
                }
            }
        } catch (Exception e) {
        }

        // Exits when the installed version code is below the required one
        try {
            if (Integer.parseInt(versionLimitPar) > 0) {
                SharedPreferences.Editor preffecences = appContext.getSharedPreferences("Settings", 0).edit();
                preffecences.putBoolean("set_exp_ver", false);
                preffecences.commit();
                PackageInfo pinfo = null;

                try {
                    pinfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException unavailable) {
                }

                // For example, a limit of "40" with installed version code 37 stores set_exp_ver
                // true and exits; a code of 40 or more passes.
                if (pinfo.versionCode < Integer.parseInt(versionLimitPar)) {
                    preffecences = appContext.getSharedPreferences("Settings", 0).edit();
                    preffecences.putBoolean("set_exp_ver", true);
                    preffecences.commit();
                    System.exit(0);
                }
            }
        } catch (Exception e) {
        }
        PackageInfo pinfo = null;

        try {
            pinfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException unavailable) {
        }

        // Offers an update when the installed version name differs
        String install_ver = pinfo.versionName;
        // This is exact string equality, not an ordering, so a version name that differs in either
        // direction shows the dialog.
        if (!install_ver.equals(version)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.MyDialogTheme1);
            String dikkat = ctx.getResources().getString(R.string.dikkat);
            builder.setTitle(dikkat);
            String old_ver = ctx.getResources().getString(R.string.old_ver);
            // Every "*" in the template becomes the server's version, such as "2.0". A non-empty
            // url follows after a blank line.
            old_ver = old_ver.replace("*", String.valueOf(version));
            if (url.length() > 0) {
                old_ver = old_ver + "\n\n" + url;
            }
            builder.setMessage(old_ver);
            String alert_ok = ctx.getResources().getString(R.string.alert_ok);
            builder.setNegativeButton(alert_ok, new DismissClickListener(m));
            String alert_yes = ctx.getResources().getString(R.string.alert_update);
            builder.setPositiveButton(alert_yes, new MarketClickListener(m));
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new BoldButtonsOnShowListener(m, dialog));
            dialog.show();
        }
    }

    /**
     * Returns false only when no activity can handle the intent; any other exception from
     * startActivity reaches the caller.
     */
    public static boolean startIntentSafely(Context context, android.content.Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException unused) {
            return false;
        }
    }

    public static int getSafiSetting(Context context) {
        return context.getSharedPreferences("prefs_settings", Context.MODE_PRIVATE).getInt("set_hanefi_safi", 0);
    }

    /**
     * Tries the market scheme first, then the web store page. It shows the toast only when neither
     * resolves, and any other exception is swallowed.
     */
    public static void openMarket(Context ctx, String appPackageName) {
        try {
            android.content.Intent marketIntent = new android.content.Intent("android.intent.action.VIEW");
            marketIntent.setData(android.net.Uri.parse("market://details?id=" + appPackageName));
            if (!startIntentSafely(ctx, marketIntent)) {
                marketIntent.setData(android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                if (!startIntentSafely(ctx, marketIntent)) {
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.marketmesaj), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A never-stored count reads as 1 here, while incrementLaunchCount starts from 0. So the first
     * increment stores 1 and the second stores 2.
     */
    public long getLaunchCount(String flag) {
        return appContext.getSharedPreferences(flag, Context.MODE_PRIVATE).getLong("count", 1);
    }

    /**
     * Reads back the keys that saveUrls writes; a key never written yields an empty string.
     */
    public void loadUrls() {
        SharedPreferences prefs = appContext.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        sesUrl = prefs.getString("urlses", "");
        yasinSesUrl = prefs.getString("data_url_yasinses", "");
        videoUrl = prefs.getString("data_url_video", "");
        kuranVideoUrl = prefs.getString("data_url_kuranvideo", "");
        yasinVideoUrl = prefs.getString("data_url_urlyasinvideo", "");
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) appContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false; a network that is
        // still connecting counts as available.
        if (connMgr != null && connMgr.getActiveNetworkInfo() != null) {
            return connMgr.getActiveNetworkInfo().isConnectedOrConnecting();
        }
        return false;
    }

    public void incrementLaunchCount(String flag) {
        long launch_count = 0;
        SharedPreferences prefs = appContext.getSharedPreferences(flag, Context.MODE_PRIVATE);
        try {
            // getLong throws ClassCastException when the key holds a non-long value. The catch
            // then restarts the count at 1, and that value overwrites the old entry.
            launch_count = prefs.getLong("count", 0) + 1;
        } catch (Exception e) {
            launch_count = 1;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("count", launch_count);
        editor.commit();
    }

    /**
     * With no answer from the update server, the URLs stored by the last good answer stay in force.
     */
    public void onVersionCheckError() {
        loadUrls();
    }

    /**
     * The keys must match those read in loadUrls. All five values go out in one commit, so they
     * change together.
     */
    public void saveUrls(String urls, String url_yasin, String url_video, String url_kuran_video, String url_yasin_video) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putString("urlses", urls);
        editor.putString("data_url_yasinses", url_yasin);
        editor.putString("data_url_video", url_video);
        editor.putString("data_url_kuranvideo", url_kuran_video);
        editor.putString("data_url_urlyasinvideo", url_yasin_video);
        editor.commit();
    }
}
