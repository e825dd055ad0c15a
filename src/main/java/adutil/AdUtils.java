/*
 * Every value lives in one private SharedPreferences file reached through prefs, and the getters
 * fall back to an empty string when a key is missing. The device hash is created lazily by
 * getDeviceHash and reused by getTestDeviceId and prepare. The banner URL getters pair with the
 * writes in AdRequestSender.send through the same key prefixes and the trimmed class name.
 */
package adutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Ids, ad URLs and device facts of the in-app ad SDK, kept in the "com.mobilerek.ads.Settings"
 * preferences. The banner's ad and click URLs and sequence numbers are kept per screen class name
 * (AdRequestSender stores them from the server's answer).
 */
public class AdUtils {
    public static final String PREFS = "com.mobilerek.ads.Settings";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Any exception, such as a missing permission or a null manager, is reported as no network.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** MD5 (upper case hex) of the device's Android id, made once and kept. */
    public static String getDeviceHash(Context context) {
        SharedPreferences prefs = prefs(context);
        // The hash is computed only while this key is empty, so the first value stays until the
        // preferences are cleared.
        String hash = prefs.getString("device_hash", "");
        if (hash.length() == 0) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null || androidId.length() == 0) {
                // Without an Android id, a random UUID is hashed instead; it is stored like any
                // other hash, so the value stays fixed afterwards instead of changing on each
                // call.
                androidId = UUID.randomUUID().toString();
            }
            try {
                StringBuilder sb = new StringBuilder();
                // MD5 yields 16 bytes, so the hash is 32 hexadecimal characters long.
                for (byte b : MessageDigest.getInstance("MD5").digest(androidId.getBytes("UTF-8"))) {
                    // %02X prints a negative byte as its unsigned value, so (byte) -1 becomes "FF"
                    // and (byte) 10 becomes "0A".
                    sb.append(String.format("%02X", b));
                }
                hash = sb.toString();
            } catch (Exception e) {
                // If MD5 or UTF-8 is unavailable, the raw id is stored in place of a hash.
                hash = androidId;
            }
            prefs.edit().putString("device_hash", hash).apply();
        }
        return hash;
    }

    /** The id this device is known by in a request's test device list (logged for the developer). */
    public static String getTestDeviceId(Context context) {
        return getDeviceHash(context);
    }

    public static String getBannerAppId(Context context) {
        // Both app ids default to an empty string when nothing has been stored.
        return prefs(context).getString("banner_app_id", "");
    }

    public static String getInterstitialAppId(Context context) {
        return prefs(context).getString("interstitial_app_id", "");
    }

    public static String getAppInfo(Context context) {
        return context.getPackageName();
    }

    public static int getScreenWidth(Resources resources) {
        return resources.getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Keeps the device facts sent with ad requests before a load starts. */
    public static void prepare(Context context) {
        // getDeviceHash has already stored device_hash, so it is written again with the same
        // value; String.valueOf turns a null MODEL or RELEASE into "null".
        prefs(context).edit()
                .putString("device_hash", getDeviceHash(context))
                .putInt("screen_width", getScreenWidth(context.getResources()))
                .putInt("screen_height", getScreenHeight(context))
                .putString("device_model", String.valueOf(Build.MODEL).trim())
                .putString("os_version", String.valueOf(Build.VERSION.RELEASE))
                .apply();
    }

    public static String getAdUrl(Context context, String className) {
        // className is trimmed exactly as in AdRequestSender.send, so "x.Main " and "x.Main" read
        // the same key.
        return prefs(context).getString("banner_reklam_url" + className.trim(), "");
    }

    public static String getClickUrl(Context context, String className) {
        return prefs(context).getString("banner_reklam_url_click" + className.trim(), "");
    }
}
