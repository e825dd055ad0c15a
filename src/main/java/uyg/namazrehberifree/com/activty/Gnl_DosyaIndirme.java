/*
 * Lists downloadable audio or video recitations for one media type, shows which of them are
 * already on disk, starts downloads, and lets the user pick or delete a downloaded file, while
 * also loading banner and interstitial ads. onCreate builds the screen and the ads, then
 * LoadTranslationsTask builds one item per title, each with a remote URL and a local file name.
 * refreshTranslationList sorts those items into an installed section and an available section by
 * checking the media folder, and hands the combined list to TranslationAdapter. Tapping a row that
 * is not downloaded sends a DataService request and registers a DefaultDownloadReceiver, whose
 * success callback scans the folder again. The chosen downloaded file name is kept in the
 * activeTranslation preference, and the ad loaders fall back to one another under four flags and a
 * retry argument.
 */
package uyg.namazrehberifree.com.activty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import aderror.SdkAdError;
import adrequest.AdRequest;
import app.ads.ui.InterstitialAdView;
import app.update.AppVersionManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.meldador.ads.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import actions.DialogCancelListener;
import actions.ShowInterstitialRunnable;

import uyg.namazrehberifree.com.MainActivity;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;
import uyg.namazrehberifree.com.srv.DataService;
import uyg.namazrehberifree.com.srv.DefaultDownloadReceiver;
import uyg.namazrehberifree.com.srv.DefaultDownloadReceiver.DownloadListener;

/**
 * Implements DownloadListener so the DefaultDownloadReceiver created on the first download tap can
 * call back into this screen; onPause detaches and drops that receiver again.
 */
public class Gnl_DosyaIndirme extends AppCompatActivity implements DownloadListener {


    /**
     * Static so that the ad loaders and their callbacks reach the container of the current
     * instance. onCreate assigns it, and each loader clears it before adding its own view, so it
     * holds at most one banner at a time.
     */
    public static LinearLayout adContainer;
    /**
     * Overwritten with the tapped row's title on every list click made while the network is
     * available, before any other check on the row.
     */
    public static String selectedTitle="";
    /**
     * 0 selects audio, and any other value selects video: it picks the title array, the remote
     * URL, the file name, the destination folder and the toolbar title. onCreate and the list
     * builder both read it, so it must hold its value before the activity is created.
     */
    public static int mediaType = 0;
    public SharedPreferences preferences;
    /**
     * Every content item in title order, built by LoadTranslationsTask. It stays null until
     * onPostExecute runs, and refreshTranslationList returns early while it is null.
     */
    public List<TranslationItem> translations;
    /**
     * The list shown on screen: a header, the installed items, a second header, then the available
     * items. It is the same list object that the adapter holds.
     */
    public List<TranslationItem> displayItems;
    public ListView translationList;
    public TextView messageArea;
    /**
     * Created lazily on the first download tap and registered for local broadcasts. onPause
     * unregisters it and sets this back to null, so the next tap registers a fresh one.
     */
    public DefaultDownloadReceiver downloadReceiver = null;
    public TranslationAdapter adapter;
    /**
     * File name of the selected downloaded item, mirrored in the "activeTranslation" preference;
     * null when nothing has been chosen yet.
     */
    public String activeTranslation;
    /**
     * Number of installed items found by the last refresh; the select handler in the adapter uses
     * it as a loop bound over displayItems.
     */
    public int downloadedCount;
    /**
     * Static, so it outlives any one instance: onCreate clears it and onDestroy sets it, and the
     * fallback interstitial checks it before showing.
     */
    public static boolean destroyed;
    /**
     * Static ad instances kept so onDestroy can destroy them; each load call overwrites them.
     */
    public static AdView bannerAdView;
    public static InterstitialAd interstitialAd;
    public InterstitialAdView adLoader = null;
    /**
     * onCreate resets all four flags to false whenever the network is available, then sets just
     * the one for the network it picked. The callbacks read them to decide whether to try the
     * other network.
     */
    public boolean bannerAdActive = false;
    public boolean adViewActive = false;
    public boolean interstitialAdActive = false;
    public boolean interstitialFallbackActive = false;
    /**
     * 41 audio titles. Index i here matches branch i in LoadTranslationsTask, which fills in the
     * URL and the saved file name; entries 38 to 40 exist only for audio.
     */
    public String[] audioTitles = {"Sübhâneke", "Ettehıyyâtü", "Allahümme Salli", "Allahümme Bârik",
            "Rabbenâ âtina", "Rabbenâğfirli",
            "Kunut Duâları-1", "Kunut Duâları-2",
            "Fâtiha Sûresi", "Fil Sûresi", "Kureyş Sûresi", "Mâûn Sûresi", "Kevser Sûresi",
            "Kâfirûn Sûresi", "Nasr Sûresi", "Tebbet Sûresi", "İhlâs Sûresi", "Felâk Sûresi",
            "Nâs Sûresi",
            "Yâsîn Sûresi", "Duhân Sûresi", "Fetih Sûresi", "Rahmân Sûresi", "Vâkıa Sûresi",
            "Cuma Sûresi",
            "Mülk Sûresi", "Kıyâmet Sûresi", "Nebe Sûresi", "Kadir Sûresi", "Asr Sûresi",
            "Hümeze Sûresi", "İnşirâh Sûresi", "Tekâsür Sûresi", "Zilzâl Sûresi",
            "Elif-Lam-Mim (Bakara/1-5)",
            "Ayete'l Kursi (Bakara/255)", "Amene'r-Rasulü (Bakara/285-286)",
            "Hüvallahüllezi (Haşr/22-24)",
            "Ettehıyyâtü", "Allahümme Salli Bârik", "Kunut Duâası"
    };
    /**
     * 38 video titles, indices 0 to 37. The list builder stops at this length, so its branches for
     * indices 38 to 40 are not reached in video mode.
     */
    public String[] videoTitles = {"Sübhâneke", "Ettehıyyâtü", "Allahümme Salli", "Allahümme Bârik",
            "Rabbenâ âtina", "Rabbenâğfirli",
            "Kunut Duâları-1", "Kunut Duâları-2",
            "Fâtiha Sûresi", "Fil Sûresi", "Kureyş Sûresi", "Mâûn Sûresi", "Kevser Sûresi",
            "Kâfirûn Sûresi", "Nasr Sûresi", "Tebbet Sûresi", "İhlâs Sûresi", "Felâk Sûresi",
            "Nâs Sûresi",
            "Yâsîn Sûresi", "Duhân Sûresi", "Fetih Sûresi", "Rahmân Sûresi", "Vâkıa Sûresi",
            "Cuma Sûresi",
            "Mülk Sûresi", "Kıyâmet Sûresi", "Nebe Sûresi", "Kadir Sûresi", "Asr Sûresi",
            "Hümeze Sûresi", "İnşirâh Sûresi", "Tekâsür Sûresi", "Zilzâl Sûresi",
            "Elif-Lam-Mim (Bakara/1-5)",
            "Ayete'l Kursi (Bakara/255)", "Amene'r-Rasulü (Bakara/285-286)",
            "Hüvallahüllezi (Haşr/22-24)",
    };

    /**
     * Loads an Audience interstitial and shows it 7.5 seconds after it loads. On an error callback
     * or a thrown exception it switches to loadAdLoader only when interstitialFallbackActive is set and
     * retry is false. The switch passes true, so the two loaders do not keep calling each other.
     */
    public final void loadInterstitialAd(final boolean retry) {
        try {
            // Stored in the static field so onDestroy can destroy it; each call replaces the
            // previous instance.
            interstitialAd = new InterstitialAd(Gnl_DosyaIndirme.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

            // Set the test device IDs
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

            // Create the InterstitialAdListener
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    if (interstitialFallbackActive && !retry) {
                        // Passing true makes the fallback loader treat this as a retry, so its own
                        // failure paths do not come back here.
                        loadAdLoader(true);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // new Handler() binds to the looper of the thread delivering onAdLoaded.
                        // The runnable receives this activity; any failure to post is swallowed,
                        // and the callback returns quietly.
                        new Handler().postDelayed(new ShowInterstitialRunnable(Gnl_DosyaIndirme.this), 7500L);
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

            };

            // Load a new interstitial ad
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } catch (Exception e) {
            // Same guard as onError, covering a failure thrown while the ad is built or the
            // request is started.
            if (interstitialFallbackActive && !retry) {
                loadAdLoader(true);
            }
        }
    }

    /**
     * Wraps loadInterstitialAd so that callbacks in loadAdLoader can call it without an exception
     * escaping into the ad library's listener.
     */
    public final void retryInterstitialAd(final boolean retry) {
        try {
            loadInterstitialAd(retry);
        } catch (Exception e) {
        }
    }


    /**
     * Loads an Audience banner into adContainer, replacing what it held. An error callback
     * switches to loadBannerAd only when adViewActive is set and this is a first attempt. A
     * thrown exception switches unconditionally, but it passes true, so loadBannerAd's own catch
     * does not call back here and the chain stops after one hop.
     */
    public void loadBannerView(final boolean retry) {
        try {
            // Banner with a fixed 50dp height, stored statically for onDestroy.
            bannerAdView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

            // Clears any earlier banner, including a Banner view added by loadBannerAd, so the
            // container never holds two ads.
            adContainer.removeAllViews();
            // Add the ad view to your activity layout
            adContainer.addView(bannerAdView);

            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

            // Set the listeners
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    if (adViewActive && !retry) {
                        // true keeps loadBannerAd from switching back here from its own callbacks.
                        loadBannerAd(true);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            // Request an ad
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(adListener).build());
        } catch (Exception e) {
            loadBannerAd(true);
        }
    }

    /**
     * Builds the fallback interstitial. Every failure path requests the Audience interstitial with
     * retry true when interstitialAdActive is set, a successful load when interstitialFallbackActive
     * is set; neither when this call is itself a retry.
     */
    public final void loadAdLoader(final boolean retry) {
        try {
            // Replaced by the fully configured instance built a few lines below; adLoader always
            // ends up referring to the last one created.
            adLoader = new InterstitialAdView(this);
            // Create an ad request
            AdRequest adRequest;
            ArrayList<String> subTypes = new ArrayList<>();
            ArrayList<String> categories = new ArrayList<>();
            categories.add("YOUR_TEST_DEVICE_HASH");
            subTypes.clear();
            // subTypes ends up holding exactly the single string added to categories, and that
            // list is what the request carries.
            subTypes.addAll(categories);
            adRequest = new AdRequest("000000000000001_000000000000024", (byte) 0, subTypes);
            // The listener closes over retry, so every callback on this instance knows whether it
            // belongs to a first attempt or a fallback attempt.
            adLoader = new InterstitialAdView(this, adRequest, new InterstitialAdView.Listener() {
                @Override
                public void onAdLoaded(InterstitialAdView interstitialAdView) {
                    // Requests the Audience interstitial too, only for a first attempt made while
                    // the Audience fallback flag is set.
                    if (interstitialFallbackActive && !retry) {
                        try {
                            retryInterstitialAd(true);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onAdFailed(SdkAdError adError) {
                    // On failure the Audience interstitial gets one attempt, marked as a retry so
                    // it does not call back here.
                    if (interstitialAdActive && !retry) {
                        try {
                            retryInterstitialAd(true);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onAdShown() {
                    // destroyed is static, set in onDestroy and cleared in onCreate; while it is
                    // true, showAd is skipped here.
                    if (!destroyed) {
                        adLoader.showAd();
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdRequested(InterstitialAdView interstitialAdView) {
                }

                @Override
                public void onAdClosed() {
                }
            });
        } catch (Exception e) {
            // Same rule as onAdFailed, applied when building the loader or the request throws.
            if (interstitialAdActive && !retry) {
                retryInterstitialAd(true);
            }
        }
    }

    /**
     * Loads a Banner ad into adContainer. Both onAdReady and onAdFailed switch to the Audience
     * banner when bannerAdActive is set and retry is false. A thrown exception switches on retry
     * alone.
     */
    public final void loadBannerAd(final boolean retry) {
        try {
            Banner adView = null;

            // A new view on each call; the old one leaves the container when removeAllViews runs
            // below.
            adView = new Banner(this);

            // Create an ad request
            AdRequest adRequest;
            ArrayList<String> subTypes = new ArrayList<>();
            ArrayList<String> categories = new ArrayList<>();
            categories.add("YOUR_TEST_DEVICE_HASH");
            subTypes.clear();
            subTypes.addAll(categories);
            adRequest = new AdRequest("000000000000001_000000000000023", (byte) 0, subTypes);
            // The listener is attached before loadAd, so callbacks from this request reach it. Its
            // two switching callbacks close over retry, like the other loaders.
            adView.setBannerAdListener(new Banner.Listener() {
                @Override
                public void onAdReady(Banner banner) {
                    if (bannerAdActive && !retry) {
                        loadBannerView(true);
                    }
                }

                @Override
                public void onAdFailed(SdkAdError adError) {
                    if (bannerAdActive && !retry) {
                        loadBannerView(true);
                    }
                }

                @Override
                public void onAdLoaded(Banner banner) {
                }

                @Override

                public void onAdStarted() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            // The request starts before the view is attached; the view then replaces whatever
            // adContainer held.
            adView.loadAd(adRequest);
            adContainer.removeAllViews();
            adContainer.addView(adView);
        } catch (Exception e) {
            if (!retry) {
                loadBannerView(true);
            }
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first, because a previous instance's onDestroy may have left the static value
        // true.
        destroyed = false;
        // Keeps the display awake for as long as this window is shown, for example while downloads
        // run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView; calling this after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.translation_manager);

        try {
            // The orientation follows a setting: portrait by default, landscape when the setting
            // is on. Any exception leaves the system default in place.
            if (!Gnl_Ayarlar.isScreenDirectionEnabled(this)){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }
            else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }
        } catch (Exception e) {
        }

        // ActionBar Tanımlama Başla ------------
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Shows only the custom title layout. The toolbar inside it is then looked up from
            // that custom view and given a title that depends on mediaType.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.custom_titlebar);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
            final Toolbar toolbar = (Toolbar) ab.getCustomView().findViewById(R.id.toolbar);
            if (mediaType==0){
                toolbar.setTitle("Ses Dosyaları İndirme");
            }
            else {
                toolbar.setTitle("Video Dosyaları İndirme");
            }
        }
        // ActionBar Tanımlama Son ---------------

        try {

            // Statusbarı Renklendirme Başlangıç
            if (Build.VERSION.SDK_INT >= 21) {
                // setStatusBarColor exists only from API 21, and drawing the system bar background
                // must be enabled before the colour takes effect.
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

        } catch (Exception ignore) {
        }
        // Assigned before any loader runs, because every loader adds its view to this container.
        adContainer = (LinearLayout) findViewById(R.id.reklam);
        LinearLayout buttonReklam = findViewById(R.id.buttonLayout_tmp);


        // REKLAN YÜKLEME Başlangıç ----------------------------------------
        if (!MainActivity.appHelper.isNetworkAvailable()) {
            adContainer.setVisibility(View.GONE);
            buttonReklam.setVisibility(View.GONE);
        } else {

            // The counter is read after it is incremented, and all three modulo choices below use
            // this same launch count.
            MainActivity.appHelper.incrementLaunchCount("reklam_TranslationManagerActivity");
            bannerAdActive = false;
            adViewActive = false;
            interstitialAdActive = false;
            interstitialFallbackActive = false;


            // AUDIENCE
            long bannerNetwork = MainActivity.appHelper.getLaunchCount("reklam_TranslationManagerActivity") % 2;
            if (AppVersionManager.sdkLimit.equals("0")) {
                bannerNetwork = 1;
            }
            if (AppVersionManager.countDefault.equals("0")) {
                bannerNetwork = 0;
            }
            if (AppVersionManager.sdkLimit.equals("0") && AppVersionManager.countDefault.equals("0")) {
                bannerNetwork = 2;
            }
            if (AppVersionManager.sdkLimit.equals("1") || AppVersionManager.countDefault.equals("1")) {

            }
            // 0 loads the Banner network, 1 loads the Audience banner, and 2 hides both ad areas.
            // Only the chosen network's flag is set, and that flag is what allows a fallback to
            // the other one.
            if (bannerNetwork == 0) {
                try {
                    bannerAdActive = true;

                    loadBannerAd(false);

                } catch (Exception e) {
                }
            } else if (bannerNetwork == 1) {
                adViewActive = true;
                loadBannerView(false);
            } else {
                adContainer.setVisibility(View.GONE);
                buttonReklam.setVisibility(View.GONE);
            }
            // AUDIENCE SON

            // VERSION
            long interstitialNetwork = MainActivity.appHelper.getLaunchCount("reklam_TranslationManagerActivity") % 2;
            if (AppVersionManager.versionLimit.equals("0")) {
                interstitialNetwork = 1;
            }
            if (AppVersionManager.defaultFlag.equals("0")) {
                interstitialNetwork = 0;
            }
            if (AppVersionManager.versionLimit.equals("0") && AppVersionManager.defaultFlag.equals("0")) {
                interstitialNetwork = 2;
            }
            if (interstitialNetwork == 0) {
                try {
                    // Only every third launch shows this interstitial. Example: count 6 gives 6 %
                    // 3 = 0, so the flag is set and the ad loads; count 7 gives 1, so nothing
                    // loads.
                    long countShow = MainActivity.appHelper.getLaunchCount("reklam_TranslationManagerActivity") % 3;
                    if (countShow == 0) {
                        interstitialAdActive = true;

                        loadAdLoader(false);

                    }
                } catch (Exception e) {
                }
            } else if (interstitialNetwork == 1) {
                // Only every fifth launch. Example: count 15 gives 15 % 2 = 1, which picks this
                // branch without overrides, and 15 % 5 = 0, so the Audience interstitial loads
                // with the fallback flag set.
                long countShow2 = MainActivity.appHelper.getLaunchCount("reklam_TranslationManagerActivity") % 5;
                if (countShow2 == 0) {
                    interstitialFallbackActive = true;
                    try {

                        loadInterstitialAd(false);

                    } catch (Exception e) {
                    }
                }

            }

            // VERSION SON
        }
        // REKLAN YÜKLEME SON ----------------------------------------

        translationList = (ListView) findViewById(R.id.translation_list);
        // Starts with no items, so getCount returns 0 until the first refresh fills the list.
        adapter = new TranslationAdapter(this, null);
        translationList.setAdapter(adapter);
        messageArea = (TextView) findViewById(R.id.message_area);

        translationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Without a network the tap only shows a toast, and no state changes.
                if (MainActivity.appHelper.isNetworkAvailable()) {

                    // Set before the null checks, so a tap on a header row also changes it.
                    selectedTitle = String.valueOf(adapter.items.get(position).title);
                    if (displayItems == null || adapter == null) {
                        return;
                    }
                    TranslationItem item = adapter.items.get(position);
                    if (item == null) {
                        return;
                    }
                    // Taps on downloaded rows do nothing here; they are managed through the row's
                    // image buttons.
                    if (!item.isDownloaded) {
                        // Registered once per pause cycle. The filter action must equal the action
                        // of the progress broadcasts, or no success callback arrives. The 3 passed
                        // here is the same value sent below as downloadType.
                        if (downloadReceiver == null) {
                            downloadReceiver = new DefaultDownloadReceiver(Gnl_DosyaIndirme.this, 3);
                            LocalBroadcastManager.getInstance(Gnl_DosyaIndirme.this)
                                    .registerReceiver(downloadReceiver,
                                            new IntentFilter("com.quran.labs.androidquran.download.ProgressUpdate"));
                        }

                        // Runs on every tap, so an existing receiver also reports to this
                        // instance.
                        downloadReceiver.setListener(Gnl_DosyaIndirme.this);

                        String url = item.url;
                        // Header items are built without a URL, so tapping a header starts
                        // nothing.
                        if (url != null) {
                            String destination;
                            // These are the same folders that refreshTranslationList checks, so a
                            // finished file shows up as installed on the next scan.
                            if (mediaType == 0) {
                                destination = MainActivity.dataPath + "sure/";
                            } else {
                                destination = MainActivity.dataPath + "video/";
                            }
                            String notificationTitle = item.title;

                            Intent i = new Intent(Gnl_DosyaIndirme.this, DataService.class);
                            i.putExtra("url", url);
                            i.putExtra("destination", destination);
                            i.putExtra("notificationName", notificationTitle);
                            // DataService reads the request from these extras; the action set
                            // below selects URL downloading.
                            i.putExtra("downloadKey", "TRANSLATION_DOWNLOAD_KEY");
                            i.putExtra("downloadType", 3);
                            i.setAction("com.quran.labs.androidquran.DOWNLOAD_URL");
                            String fileName = item.fileName;
                            // For example, a URL ending in zip with file name 05.mp3 would be
                            // saved as 05.mp3.zip.
                            if (url.endsWith("zip")) {
                                fileName = fileName + ".zip";
                            }
                            i.putExtra("outputFileName", fileName);
                            // Returns at once; the list changes only when the receiver reports
                            // success or the screen resumes.
                            startService(i);
                            return;
                        }
                    }

                } else {


                    Toast.makeText(Gnl_DosyaIndirme.this, getResources().getString(R.string.uyg_bag_hat), Toast.LENGTH_LONG).show();

                }

            }
        });

        // Must be assigned before any refresh runs: onResume, which follows onCreate, calls
        // refreshTranslationList, which reads it first.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Runs in the background; onPostExecute fills translations and refreshes the list on the
        // main thread.
        new LoadTranslationsTask().execute();


    }

    /**
     * Builds the item list from fixed tables off the main thread; it reads only the title arrays,
     * the URL roots in AppVersionManager and string resources.
     */
    public class LoadTranslationsTask extends
            AsyncTask<Void, Void, java.util.List<TranslationItem>> {

        @Override
        public java.util.List<TranslationItem> doInBackground(Void... params) {
            java.util.List<TranslationItem> result = new ArrayList<TranslationItem>();

            // Number of entries to build: 41 for audio, 38 for video.
            final int titleSize;
            if (mediaType == 0) {
                titleSize = audioTitles.length;
            } else {
                titleSize = videoTitles.length;
            }

            // url and file name carry over to the next entry when a branch leaves them unset
            String url = "";
            // Starting values; any index whose branch does not assign url and fileName reuses the
            // values from the previous index.
            String fileName = "00.mp3";

            // One item per title. The branches below are independent if statements, and only the
            // one whose index equals i runs.
            for (int i = 0; i < titleSize; i++) {

                String title = null;
                if (mediaType == 0) {
                    title = audioTitles[i];
                } else {
                    title = videoTitles[i];
                }

                // Reset on every pass, so only entries that set it get a note line; in the adapter
                // an empty note hides that line.
                String info = "";

                // Each entry's saved name differs from its remote name. Audio is saved under a
                // two-digit index: entry 19 fetches yasinSesUrl + "36.mp3" but is stored as
                // "19.mp3". refreshTranslationList and the stored activeTranslation go only by
                // this saved name, so renaming one here orphans files already downloaded and any
                // saved selection.
                if (i == 0) {

                    // Audio entries 0 to 18 fetch named files from sesUrl and save them under
                    // two-digit names. Video entries 0 to 18 fetch "N.mp3" from videoUrl and save
                    // it as "N.mp4".
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "subhaneke.mp3";
                        fileName = "00.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "0.mp3";
                        fileName = "0.mp4";
                    }
                }

                if (i == 1) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "tahiyyat.mp3";
                        // Entries 1, 2, 3, 6 and 7 carry the hanefi note in audio mode only; video
                        // rows have no note.
                        info = getResources().getString(R.string.hanefi);
                        fileName = "01.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "1.mp3";
                        fileName = "1.mp4";
                    }
                }
                if (i == 2) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "als.mp3";
                        info = getResources().getString(R.string.hanefi);
                        fileName = "02.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "2.mp3";
                        fileName = "2.mp4";
                    }
                }
                if (i == 3) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "alb.mp3";
                        info = getResources().getString(R.string.hanefi);
                        fileName = "03.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "3.mp3";
                        fileName = "3.mp4";
                    }
                }
                if (i == 4) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "rabbena_atina.mp3";
                        fileName = "04.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "4.mp3";
                        fileName = "4.mp4";
                    }
                }
                if (i == 5) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "rabbenagfirli.mp3";
                        fileName = "05.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "5.mp3";
                        fileName = "5.mp4";
                    }
                }
                if (i == 6) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "kunutduasi1.mp3";
                        info = getResources().getString(R.string.hanefi);
                        fileName = "06.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "6.mp3";
                        fileName = "6.mp4";
                    }
                }
                if (i == 7) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "kunutduasi2.mp3";
                        info = getResources().getString(R.string.hanefi);
                        fileName = "07.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "7.mp3";
                        fileName = "7.mp4";
                    }
                }
                if (i == 8) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "fatiha.mp3";
                        fileName = "08.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "8.mp3";
                        fileName = "8.mp4";
                    }
                }
                if (i == 9) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "fil.mp3";
                        fileName = "09.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "9.mp3";
                        fileName = "9.mp4";
                    }
                }
                if (i == 10) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "kureys.mp3";
                        fileName = "10.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "10.mp3";
                        fileName = "10.mp4";
                    }
                }
                if (i == 11) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "maun.mp3";
                        fileName = "11.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "11.mp3";
                        fileName = "11.mp4";
                    }
                }
                if (i == 12) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "kevser.mp3";
                        fileName = "12.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "12.mp3";
                        fileName = "12.mp4";
                    }
                }
                if (i == 13) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "kafirun.mp3";
                        fileName = "13.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "13.mp3";
                        fileName = "13.mp4";
                    }
                }
                if (i == 14) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "nasr.mp3";
                        fileName = "14.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "14.mp3";
                        fileName = "14.mp4";
                    }
                }
                if (i == 15) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "tebbet.mp3";
                        fileName = "15.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "15.mp3";
                        fileName = "15.mp4";
                    }
                }
                if (i == 16) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "ihlas.mp3";
                        fileName = "16.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "16.mp3";
                        fileName = "16.mp4";
                    }
                }
                if (i == 17) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "felak.mp3";
                        fileName = "17.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "17.mp3";
                        fileName = "17.mp4";
                    }
                }
                if (i == 18) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "nas.mp3";
                        fileName = "18.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "18.mp3";
                        fileName = "18.mp4";
                    }
                }

                if (i == 19) {
                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "36.mp3";
                        // Audio entries 19 to 33 all use yasinSesUrl, with a remote number that
                        // differs from the saved index.
                        fileName = "19.mp3";
                    } else {

                        // Only entry 19 uses yasinVideoUrl; it fetches "36.mov" and saves it as
                        // "19.mp4".
                        url = AppVersionManager.yasinVideoUrl + "36.mov";
                        fileName = "19.mp4";
                    }
                }
                if (i == 20) {
                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "44.mp3";
                        fileName = "20.mp3";
                    } else {

                        // Video entries 20 to 30 fetch "<index>.mov" from videoUrl and save
                        // "<index>.mp4", so the remote and saved numbers match.
                        url = AppVersionManager.videoUrl + "20.mov";
                        fileName = "20.mp4";
                    }
                }
                if (i == 21) {

                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "48.mp3";
                        fileName = "21.mp3";
                    } else {

                        url = AppVersionManager.videoUrl + "21.mov";
                        fileName = "21.mp4";
                    }
                }
                if (i == 22) {

                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "55.mp3";
                        fileName = "22.mp3";
                    } else {

                        url = AppVersionManager.videoUrl + "22.mov";
                        fileName = "22.mp4";
                    }
                }
                if (i == 23) {

                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "56.mp3";
                        fileName = "23.mp3";
                    } else {

                        url = AppVersionManager.videoUrl + "23.mov";
                        fileName = "23.mp4";
                    }
                }
                if (i == 24) {

                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "62.mp3";
                        fileName = "24.mp3";
                    } else {

                        url = AppVersionManager.videoUrl + "24.mov";
                        fileName = "24.mp4";
                    }
                }
                if (i == 25) {

                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "67.mp3";
                        fileName = "25.mp3";
                    } else {

                        url = AppVersionManager.videoUrl + "25.mov";
                        fileName = "25.mp4";
                    }
                }
                if (i == 26) {

                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "75.mp3";
                        fileName = "26.mp3";
                    } else {

                        url = AppVersionManager.videoUrl + "26.mov";
                        fileName = "26.mp4";
                    }
                }
                if (i == 27) {

                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "78.mp3";
                        fileName = "27.mp3";
                    } else {

                        url = AppVersionManager.videoUrl + "27.mov";
                        fileName = "27.mp4";
                    }
                }
                if (i == 28) {

                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "97.mp3";
                        fileName = "28.mp3";
                    } else {

                        url = AppVersionManager.videoUrl + "28.mov";
                        fileName = "28.mp4";
                    }
                }
                if (i == 29) {

                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "103.mp3";
                        fileName = "29.mp3";
                    } else {

                        url = AppVersionManager.videoUrl + "29.mov";
                        fileName = "29.mp4";
                    }
                }
                if (i == 30) {

                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "104.mp3";
                        fileName = "30.mp3";
                    } else {

                        url = AppVersionManager.videoUrl + "30.mov";
                        fileName = "30.mp4";
                    }
                }
                if (i == 31) {
                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "94.mp3";
                        fileName = "31.mp3";
                    } else {

                        // Video entries 31 to 33 come from kuranVideoUrl, with the same remote
                        // numbers as their audio files.
                        url = AppVersionManager.kuranVideoUrl + "94.mov";
                        fileName = "31.mp4";
                    }
                }
                if (i == 32) {
                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "102.mp3";
                        fileName = "32.mp3";
                    } else {

                        url = AppVersionManager.kuranVideoUrl + "102.mov";
                        fileName = "32.mp4";
                    }
                }
                if (i == 33) {
                    if (mediaType == 0) {

                        url = AppVersionManager.yasinSesUrl + "99.mp3";
                        fileName = "33.mp3";
                    } else {

                        url = AppVersionManager.kuranVideoUrl + "99.mov";
                        fileName = "33.mp4";
                    }
                }
                // Audio entries 34, 36 and 37 keep the remote name as the saved name. The video
                // branch requires mediaType to be exactly 1; any other non-zero value reuses the
                // url and fileName of the previous entry.
                if (i == 34) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "190.mp3";
                        fileName = "190.mp3";
                    } else if (mediaType == 1) {
                        url = AppVersionManager.videoUrl + "0a.mp3";
                        fileName = "0a.mp4";
                    }

                }
                // Audio fetches "ayk.mp3" and saves "191.mp3"; video fetches "19.mp3" and saves
                // "191.mp4". The ".mp4" suffix keeps this video file apart from entry 19's
                // "19.mp4".
                if (i == 35) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "ayk.mp3";
                        fileName = "191.mp3";
                    } else {
                        url = AppVersionManager.videoUrl + "19.mp3";
                        fileName = "191.mp4";
                    }
                }
                if (i == 36) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "192.mp3";
                        fileName = "192.mp3";
                    } else if (mediaType == 1) {
                        url = AppVersionManager.videoUrl + "2a.mp3";
                        fileName = "2a.mp4";
                    }

                }
                if (i == 37) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "193.mp3";
                        fileName = "193.mp3";
                    } else if (mediaType == 1) {
                        url = AppVersionManager.videoUrl + "3a.mp3";
                        fileName = "3a.mp4";
                    }

                }
                // Entries 38 to 40 use "s"-suffixed names such as "01s.mp3", so they are stored
                // apart from entries 1, 2 and 6.
                if (i == 38) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "tahiyyatsafii.mp3";
                        // Marks these three rows with the safi note, the counterpart of the hanefi
                        // note on their namesakes.
                        info = getResources().getString(R.string.safi);
                        fileName = "01s.mp3";
                    }
                }
                if (i == 39) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "albssafii.mp3";
                        info = getResources().getString(R.string.safi);
                        fileName = "02s.mp3";
                    }

                }
                if (i == 40) {
                    if (mediaType == 0) {
                        url = AppVersionManager.sesUrl + "kunutsafii.mp3";
                        info = getResources().getString(R.string.safi);
                        fileName = "06s.mp3";
                    }
                }
                // Each item takes the url and fileName held at this point, whether assigned in
                // this pass or carried over.
                result.add(new TranslationItem(i, title, info, fileName, url));
            }
            return result;
        }

        @Override
        public void onPostExecute(java.util.List<TranslationItem> result) {
            // Assigned before the check, so a refresh after a null result would return early
            // because translations is null.
            translations = result;
            if (result == null) {
                messageArea.setText(R.string.error_getting_translation_list);
            } else {
                // The message area is hidden only once a list exists, so an error text stays
                // visible.
                messageArea.setVisibility(View.GONE);
                translationList.setVisibility(View.VISIBLE);
                refreshTranslationList();
            }
        }
    }

    /**
     * Called through the receiver when a download completes; the new file moves to the installed
     * section on the rescan.
     */
    @Override
    public void handleDownloadSuccess() {
        refreshTranslationList();
    }

    /**
     * A failed download changes nothing here; the item stays in the available section.
     */
    @Override
    public void handleDownloadFailure(int errorId) {

    }

    /**
     * Rebuilds the whole display list from disk each time it is called. It runs on resume, after
     * the list is built, after a download succeeds and after a selection changes.
     */
    public final void refreshTranslationList() {
        // Read before the null check, so the field matches the stored preference even before the
        // list exists.
        activeTranslation = preferences.getString("activeTranslation", null);

        if (translations == null) {
            return;
        }

        java.util.List<TranslationItem> installed = new ArrayList<TranslationItem>();
        java.util.List<TranslationItem> available = new ArrayList<TranslationItem>();
        String dirPath = "";
        if (mediaType == 0) {
            dirPath = MainActivity.dataPath + "sure/";
        } else {
            dirPath = MainActivity.dataPath + "video/";
        }
        int length = translations.size();
        for (int i = 0; i < length; i++) {
            TranslationItem item = translations.get(i);
            // dirPath already ends with "/", so the path has a doubled separator, which
            // java.io.File collapses when it parses the path.
            String fp = dirPath + File.separator + item.fileName;
            File f = new File(fp);
            // Existence of the saved file is the only test of being downloaded; the adapter's
            // icons and buttons follow this flag.
            item.isDownloaded = f.exists();
            if (item.isDownloaded) {
                installed.add(item);
            } else {
                available.add(item);
            }
        }

        java.util.List<TranslationItem> newItems = new ArrayList<TranslationItem>();

        TranslationItem installedHeader = new TranslationItem(getString(R.string.downloaded_translations));
        installedHeader.isHeader = true;
        newItems.add(installedHeader);

        downloadedCount = installed.size();
        // An installed item is active only when its saved name equals the stored selection; every
        // other installed item is reset to inactive.
        for (TranslationItem item : installed) {
            if (activeTranslation != null) {
                if (activeTranslation.equals(item.fileName)) {
                    item.isActive = true;
                } else {
                    item.isActive = false;
                }
            } else {
                item.isActive = false;
            }
            newItems.add(item);
        }

        // When files exist but nothing is stored, the first installed item, found at index 1 right
        // after the header, becomes active and is saved. Example: with 03.mp3 and 08.mp3 present,
        // 03.mp3 is chosen because items keep title order. commit writes synchronously.
        if (downloadedCount > 0 && activeTranslation == null) {
            newItems.get(1).isActive = true;
            activeTranslation = newItems.get(1).fileName;
            preferences.edit().putString("activeTranslation", activeTranslation).commit();
        }

        // The available header is added even when every item is installed, so the list always has
        // two headers.
        TranslationItem availHeader = new TranslationItem(getString(R.string.available_translations));
        availHeader.isHeader = true;
        newItems.add(availHeader);

        for (TranslationItem item : available) {
            newItems.add(item);
        }

        // The field and the adapter share one list, so a click reads the same items that are
        // drawn.
        displayItems = newItems;

        adapter.items = newItems;
        adapter.notifyDataSetChanged();
    }


    /**
     * The up arrow enabled in onCreate closes this screen; other menu items go to the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Set first, so a fallback interstitial that shows during teardown sees the activity as
        // destroyed.
        destroyed = true;
        try {
            // On the Banner network path this static field may be null, and the resulting
            // exception is absorbed by the catch.
            bannerAdView.destroy();
            bannerAdView = null;
        } catch (Exception e) {
        }
        try {
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        } catch (Exception e) {
        }
        // Called last, after both ad instances have been released.
        super.onDestroy();
    }

    /**
     * A download that finished while the screen was paused reached no listener, so the list is
     * read from disk again on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshTranslationList();
    }

    @Override
    public void onPause() {

        // The listener is cleared before unregistering, so no late callback reaches a paused
        // activity. A fresh receiver is registered on the next download tap.
        if (downloadReceiver != null) {
            downloadReceiver.setListener(null);

            LocalBroadcastManager.getInstance(Gnl_DosyaIndirme.this)
                    .unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }

        super.onPause();
    }

    /**
     * One row in the list: either a downloadable entry with a URL and a saved file name, or a
     * section header that carries only a title.
     */
    public static class TranslationItem {
        public String title;
        public String info;
        public String fileName;
        public String url;
        public boolean isDownloaded;
        public boolean isActive;
        public boolean isHeader = false;

        /**
         * isDownloaded starts false; refreshTranslationList sets it from the file system.
         */
        public TranslationItem(int id, String title, String desc, String fileName, String url) {
            this.title = title;
            this.info = desc;
            this.fileName = fileName;
            this.url = url;
            this.isDownloaded = false;
        }

        /**
         * Header constructor: the URL, file name and note stay null, and the caller sets isHeader.
         */
        public TranslationItem(String title) {
            this.title = title;
        }
    }

    /**
     * Draws two row types from items: header rows and content rows whose icons and buttons depend
     * on download and selection state.
     */
    public class TranslationAdapter extends BaseAdapter {
        public List<TranslationItem> items;
        public LayoutInflater inflater;
        /**
         * Header rows use type 1 and content rows type 0; getViewTypeCount returns 2, so ListView
         * recycles a view only for rows of its own type.
         */
        public int headerViewType = 1;

        public TranslationAdapter(Context context, List<TranslationItem> items) {
            inflater = LayoutInflater.from(context);
            this.items = null;
        }

        public int getCount() {
            // Before the first refresh items is null, so the list shows no rows.
            return items == null ? 0 : items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public int getViewTypeCount() {
            return 2;
        }

        public int getItemViewType(int position) {
            // Must agree with getViewTypeCount: 0 or 1 for every position.
            return items.get(position).isHeader ? headerViewType : 0;
        }

        @SuppressLint("InflateParams")
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder rowViewHolder;
            View rowView = convertView;
            // A new view is inflated only when there is nothing to recycle. The holder gets just
            // the fields for its row type, which is enough because recycled views come back for
            // rows of the same type.
            if (rowView == null) {
                rowViewHolder = new ViewHolder();
                if (getItemViewType(position) == 0) {
                    rowView = inflater.inflate(R.layout.translation_row, null);
                    rowViewHolder.titleView = (TextView) rowView.findViewById(R.id.translation_title);
                    rowViewHolder.infoView = (TextView) rowView.findViewById(R.id.translation_info);
                    rowViewHolder.leftImage = (ImageView) rowView.findViewById(R.id.left_image);
                    rowViewHolder.rightImage = (ImageView) rowView.findViewById(R.id.right_image);
                } else {
                    rowView = inflater.inflate(R.layout.translation_sep, null);
                    rowViewHolder.headerText = (TextView) rowView.findViewById(R.id.separator_txt);
                }
                // The holder is kept as the view's tag, so later binds skip findViewById.
                rowView.setTag(rowViewHolder);
            } else {
                rowViewHolder = (ViewHolder) rowView.getTag();
            }
            TranslationItem item = items.get(position);
            if (getItemViewType(position) == headerViewType) {
                rowViewHolder.headerText.setText(item.title);
            } else {
                rowViewHolder.titleView.setText(item.title);
                // Rows without a note hide the note line; the visibility is also set when a note
                // exists, since a recycled view may have hidden it.
                if (TextUtils.isEmpty(item.info)) {
                    rowViewHolder.infoView.setVisibility(View.GONE);
                } else {
                    rowViewHolder.infoView.setText(item.info);
                    rowViewHolder.infoView.setVisibility(View.VISIBLE);
                }

                // A downloaded row shows the selected or unselected icon, and only an unselected
                // row gets a click handler that makes it the active one.
                if (item.isDownloaded) {
                    if (item.isActive) {
                        rowViewHolder.leftImage.setImageResource(R.drawable.ic_vm);
                    } else {
                        rowViewHolder.leftImage.setImageResource(R.drawable.ic_vm_se);
                        rowViewHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // Guards against a click arriving before any refresh has built the
                                // list.
                                if (displayItems == null || adapter == null) {
                                    return;
                                }
                                // Looks the item up by the position captured when the row was
                                // bound.
                                TranslationItem item = adapter.items.get(position);
                                if (activeTranslation != null) {
                                    for (int i = 0; i < downloadedCount; i++) {
                                        TranslationItem dlItem = displayItems.get(i);
                                        if (dlItem.isActive) {
                                            dlItem.isActive = false;
                                        }
                                    }
                                }
                                // The choice is saved, then the refresh recomputes isActive for
                                // every installed item from activeTranslation, so the icons follow
                                // the new choice.
                                item.isActive = true;
                                preferences.edit().putString("activeTranslation", item.fileName).commit();
                                activeTranslation = item.fileName;
                                refreshTranslationList();
                            }
                        });
                    }
                    rowViewHolder.leftImage.setVisibility(View.GONE);
                    // A downloaded row shows the delete button, which asks for confirmation before
                    // FileDeleteListener handles the chosen item.
                    rowViewHolder.rightImage.setImageResource(R.drawable.download_delete_button);
                    rowViewHolder.rightImage.setVisibility(View.VISIBLE);
                    rowViewHolder.rightImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (displayItems == null || adapter == null) {
                                return;
                            }
                            final TranslationItem item = adapter.items.get(position);
                            // The dialog message is the remove_dlg_msg format with the item title
                            // filled in.
                            String message = String.format(getString(R.string.remove_dlg_msg), item.title);

                            AlertDialog.Builder builder = new AlertDialog.Builder(Gnl_DosyaIndirme.this);
                            builder.setTitle(R.string.remove_dlg_title)
                                    .setMessage(message)
                                    .setPositiveButton(R.string.remove_button, new FileDeleteListener(Gnl_DosyaIndirme.this,item))
                                    .setNegativeButton(R.string.download_cancel, new DialogCancelListener(Gnl_DosyaIndirme.this));

                            builder.show();
                        }
                    });
                } else {
                    // A row that is not downloaded shows the download arrow. Its click listener is
                    // removed because a recycled view may still hold a delete handler; the list's
                    // item click starts the download.
                    rowViewHolder.leftImage.setVisibility(View.GONE);
                    rowViewHolder.rightImage.setImageResource(R.drawable.download_arrow_icon);
                    rowViewHolder.rightImage.setVisibility(View.VISIBLE);
                    rowViewHolder.rightImage.setOnClickListener(null);
                }
            }
            return rowView;
        }

        /**
         * Content rows fill the first four fields; header rows fill only headerText.
         */
        public class ViewHolder {
            public TextView titleView;
            public TextView infoView;
            public ImageView leftImage;
            public ImageView rightImage;
            public TextView headerText;
        }
    }
}
