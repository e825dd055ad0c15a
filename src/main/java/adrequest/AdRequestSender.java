/*
 * Both entry points build the URL and download the answer through request, then hand the outcome
 * to post, which defers the listener call to the main thread. send also parses a banner answer and
 * stores the first ad under keys suffixed with the caller's class name, where AdUtils.getAdUrl and
 * getClickUrl read them back. fetchAds instead returns the parsed list directly to its caller.
 */
package adrequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import aderror.SdkAdError;
import adutil.AdUtils;
import app.update.AppVersionManager;

/**
 * Talks to the ad server: GET <ad server URL><action>?tip=<type>&p1=..&p10=.. with the ten
 * positional values of the call. "GetAds" answers a JSON array of ads
 * ({detay_sirano, sirano, url, url_click, video, daha_fazla_baslik, altyazi}); "SetAds" reports an
 * event and its answer is ignored. The ad server URL is the system property "namaz.ads.url"
 * (default: the app's base URL + "ads/"). Runs on the calling (background) thread; the listener
 * is told the outcome on the main thread: onError when the server could not be reached or
 * answered an error, onComplete otherwise (an empty list too).
 */
public class AdRequestSender {
    public final Context context;

    public interface Listener {
        void onComplete();

        void onError(SdkAdError error);
    }

    public AdRequestSender(Context context) {
        this.context = context;
    }

    /**
     * The property is read on every request, so setting it affects the next call without a
     * restart.
     */
    public static String serverUrl() {
        return System.getProperty("namaz.ads.url", AppVersionManager.baseUrl + "ads/");
    }

    /**
     * Sends the request. For a banner's GetAds (type 0), the first ad's URLs and sequence numbers
     * are kept for the calling screen's class (an empty answer clears them).
     */
    public void send(Context context, String action, int type, String p1, String p2, String p3, String p4, String p5,
                     String p6, String p7, String p8, String p9, String p10, Listener listener) {
        String answer;
        // Any failure here, including a non-200 status, is reported as NETWORK_ERROR whatever its
        // cause.
        try {
            answer = request(action, type, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10);
        } catch (Exception ex) {
            post(listener, SdkAdError.NETWORK_ERROR);
            return;
        }
        // Other actions and types skip parsing; their answer is downloaded and then discarded.
        if ("GetAds".equals(action) && type == 0) {
            try {
                ArrayList<AdItem> ads = parse(answer);
                // The class name is trimmed the same way AdUtils trims it when reading, so a key
                // is "banner_reklam_url" followed by the context's full class name.
                String cls = context.getClass().getName().trim();
                SharedPreferences.Editor edit = AdUtils.prefs(context).edit();
                if (ads.size() > 0) {
                    AdItem ad = ads.get(0);
                    edit.putString("banner_reklam_url" + cls, ad.url);
                    edit.putString("banner_reklam_url_click" + cls, ad.clickUrl);
                    edit.putLong("banner_reklam_detay_sira_no" + cls, ad.detailId);
                    edit.putLong("banner_reklam_sira_no" + cls, ad.adId);
                } else {
                    // Only the two URLs are removed; the two sequence numbers of the previous ad
                    // stay in place.
                    edit.remove("banner_reklam_url" + cls).remove("banner_reklam_url_click" + cls);
                }
                edit.apply();
            } catch (Exception ex) {
                // A malformed answer reports the JSON error's message, and String.valueOf turns a
                // missing message into the text "null". No preference is written in this case,
                // because apply is never reached.
                post(listener, new SdkAdError(String.valueOf(ex.getMessage())));
                return;
            }
        }
        post(listener, null);
    }

    /** GetAds for an interstitial: the server's ads, or an empty list when the request failed. */
    public ArrayList<AdItem> fetchAds(Context context, String action, int type, String p1, String p2, String p3, String p4,
                                      String p5, String p6, String p7, String p8, String p9, String p10, Listener listener) {
        try {
            // A parse failure is reported as NETWORK_ERROR too. The listener call is only queued,
            // so it can run after this method has already returned the list.
            ArrayList<AdItem> ads = parse(request(action, type, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10));
            post(listener, null);
            return ads;
        } catch (Exception ex) {
            post(listener, SdkAdError.NETWORK_ERROR);
            return new ArrayList<>();
        }
    }

    public String request(String action, int type, String... values) throws Exception {
        // Each value becomes p1, p2 and so on in order, null is sent as empty, and values are
        // URL-encoded: request("GetAds", 0, "a b", null) appends "GetAds?tip=0&p1=a+b&p2=".
        StringBuilder url = new StringBuilder(serverUrl()).append(action).append("?tip=").append(type);
        for (int i = 0; i < values.length; i++) {
            url.append("&p").append(i + 1).append('=').append(URLEncoder.encode(values[i] == null ? "" : values[i], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        // Connecting and reading may each take up to 15 seconds before a SocketTimeoutException
        // ends the request.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Only 200 is accepted; any other status, other 2xx codes included, throws and counts
            // as a failed request.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop; the whole body is kept in
            // memory.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on both the success and the error path, so the connection is released either
            // way.
            connection.disconnect();
        }
    }

    public static ArrayList<AdItem> parse(String answer) throws Exception {
        ArrayList<AdItem> ads = new ArrayList<>();
        // A blank answer means no ads; anything else must be a JSON array, or JSONArray throws
        // JSONException.
        if (answer.trim().length() == 0) {
            return ads;
        }
        JSONArray array = new JSONArray(answer);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            AdItem ad = new AdItem();
            // The opt getters give 0 or "" for missing keys, so an entry with no fields still
            // yields an AdItem.
            ad.detailId = item.optLong("detay_sirano");
            ad.adId = item.optLong("sirano");
            ad.url = item.optString("url");
            ad.clickUrl = item.optString("url_click");
            // The narrowing cast keeps only the low eight bits, so 1 stays 1 but 257 also becomes
            // 1.
            ad.videoType = (byte) item.optInt("video");
            ad.moreTitle = item.optString("daha_fazla_baslik");
            ad.subtitleUrl = item.optString("altyazi");
            ads.add(ad);
        }
        return ads;
    }

    public static void post(final Listener listener, final SdkAdError error) {
        // With no listener the outcome is dropped.
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An exception thrown by the listener is swallowed here, so it cannot escape into
                // the main looper.
                try {
                    if (error == null) {
                        listener.onComplete();
                    } else {
                        listener.onError(error);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
