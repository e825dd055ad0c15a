/*
 * Shows the ablution steps or prayer descriptions as swipeable pages with a page counter, plus
 * banner and interstitial ads. The static mode (10 or 11) and title are read, not set, in this
 * class. onCreate locks orientation, picks ad networks from the launch count and AppVersionManager
 * flags, styles the action bar, and starts LoadContentTask. That task fills the static items off
 * the main thread, then attaches the pager adapter and reopens the page saved for the mode. Each
 * ad loader can fall back to the other network; its listeners do so only when an *Active flag is
 * set and yedek is false.
 */
package uyg.namazrehberifree.com.activty;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.meldador.ads.Banner;

import app.update.AppVersionManager;
import app.ads.ui.InterstitialAdView;
import app.quran.PrayerContent;
import app.quran.PageText;

import adrequest.AdRequest;
import aderror.SdkAdError;
import task.ShowInterstitialTask;
import adapter.ContentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import uyg.namazrehberifree.com.MainActivity;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

/**
 * Abdest ve namaz anlatımını sayfalar halinde gösteren aktivite.
 */
public class Nmz_NamazveAbdestoku extends AppCompatActivity {

    /**
     * Static so LoadContentTask and onKeyDown can reach it; each onCreate replaces it with this
     * instance's view.
     */
    public static ViewPager pager;
    /**
     * Replaced as a whole by buildItems rather than changed in place; its size feeds the page
     * counter and the volume-up limit.
     */
    public static ArrayList<PageText> items = new ArrayList<PageText>();
    public static String title = "";
    /**
     * 10 selects the ablution steps and 11 the prayer descriptions; any other value leaves items
     * empty. It also prefixes the saved-page key, so each mode remembers its own page.
     */
    public static int mode;
    /**
     * Shows "current/total", e.g. "3/12" after position 2 of 12 items is selected.
     */
    public static TextView pageCounter;
    public ContentPagerAdapter adapter;
    // Abdest ve namaz metinleri
    public PrayerContent prayerContent = new PrayerContent();

    /**
     * Banner container; each banner loader clears it before adding its own view, so only the
     * latest banner stays in it.
     */
    public static LinearLayout reklamkontrol;

    // Geri tuşu ile çıkış 
    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of running the default back handling.
        this.finish();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // destroyed is static and shared by all instances; clearing it here lets the mobile
        // interstitial show again after an earlier instance's onDestroy set it.
        destroyed = false;

        setContentView(R.layout.hadis_layout);

        // Portrait unless the screen-direction setting is on, then landscape; if the check throws,
        // the default orientation is kept.
        try {

            if (!Gnl_Ayarlar.isScreenDirectionEnabled(this)) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } else {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }

        }catch(Exception e) {
        }

        reklamkontrol= (LinearLayout)findViewById(R.id.reklam);
        final LinearLayout buttonLayout = (LinearLayout)findViewById(R.id.buttonLayout_tmp);

        // Without a network both the ad container and the button bar are hidden and no ad is
        // requested.
        if (!MainActivity.appHelper.isNetworkAvailable()) {
            reklamkontrol.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        }else {

            // The launch counter is raised before it is read, so the parity and modulo checks
            // below change from one visit to the next.
            MainActivity.appHelper.incrementLaunchCount(adPlacementKey);
            mobilBannerActive = false;
            fbBannerActive = false;
            mobilInterstitialActive = false;
            fbInterstitialActive = false;


            // Counter parity alternates the banner network. For example, 7 gives bannerNetwork 1
            // (FB) and 8 gives 0 (mobile). The combined check must run after the two single
            // overrides so that both flags at "0" end with 2.
            int bannerNetwork = (int)(MainActivity.appHelper.getLaunchCount(adPlacementKey) % 2);
            // Version limitleri uygulanır
            if(AppVersionManager.sdkLimit.equals("0")) bannerNetwork =1; // FB
            if(AppVersionManager.countDefault.equals("0")) bannerNetwork =0; // Mobile

            if(AppVersionManager.sdkLimit.equals("0") && AppVersionManager.countDefault.equals("0")) bannerNetwork =2; // banner yok

            // sonucu kullanılmayan kontrol
            if(!AppVersionManager.sdkLimit.equals("1")) AppVersionManager.countDefault.equals("1");



            // Only the chosen network's flag is set. The listeners fall back to the other network
            // only when their own network's flag is set.
            if (bannerNetwork ==0) {
                // An exception thrown while setting up the mobile banner is swallowed here;
                // reklamgetir also falls back on its own failures.
                try {
                    mobilBannerActive = true;
                    reklamgetir(false);
                }catch(Exception e) {
                }
            }else if(bannerNetwork ==1){
                fbBannerActive = true;
                fbReklamGetir(false);
            }else {
                // bannerNetwork 2 hides the ad area and the buttons, so no banner is loaded.
                reklamkontrol.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
            }

            // Interstitial
            int interstitialNetwork = (int)(MainActivity.appHelper.getLaunchCount(adPlacementKey) % 2);

            // Version limitleri uygulanır
            if(AppVersionManager.versionLimit.equals("0")) interstitialNetwork =1; // FB
            if(AppVersionManager.defaultFlag.equals("0")) interstitialNetwork =0; // Mobil
            if(AppVersionManager.versionLimit.equals("0") && AppVersionManager.defaultFlag.equals("0")) interstitialNetwork =2; // geçiş reklamı yok


            if (interstitialNetwork == 0) {

                try {

                    // A mobile interstitial also needs the count to be a multiple of 3; with even
                    // parity and no override that means counts 6, 12, 18.
                    if(MainActivity.appHelper.getLaunchCount(adPlacementKey) %3 ==0) {
                        mobilInterstitialActive = true;
                        mobil_gecis_reklami(false);
                    }

                }catch (Exception e) {
                }


            } else if( interstitialNetwork ==1) {

                // An FB interstitial needs a multiple of 5 as well as odd parity, so with no
                // override counts 5, 15, 25 request one.
                if(MainActivity.appHelper.getLaunchCount(adPlacementKey) %5 ==0) {
                    fbInterstitialActive = true;
                    try {
                        gecis_reklami_al(false);
                    }catch (Exception e) {
                    }

                }
            }
        }

        // tabPrefKey names both the preferences file and the key inside it; commit writes
        // synchronously before onCreate continues.
        getSharedPreferences(tabPrefKey, MODE_PRIVATE).edit().putInt(tabPrefKey, 1).commit();


        ActionBar ab = getSupportActionBar();

        // getSupportActionBar() null dönebilir
        if (ab != null) {
            // DISPLAY_SHOW_CUSTOM is needed for the custom view set next to
            // be displayed.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.custom_titlebar);

            ab.setDisplayHomeAsUpEnabled(true);


            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
            ab.setBackgroundDrawable(colorDrawable);
            // The toolbar is looked up inside the custom view set above, so setCustomView must run
            // first or getCustomView returns null.
            Toolbar toolbar = (Toolbar) ab.getCustomView().findViewById(R.id.toolbar);

            // title is static, so the toolbar shows whatever value was last assigned to it; it is
            // empty by default.
            toolbar.setTitle(title);
        }
        // Durum çubuğu rengi
        try {
            // setStatusBarColor exists only from Lollipop on, and the system bar background flag
            // is needed for the color to be drawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        } catch (Exception e) {
        }

        TextView headerTitle = (TextView) findViewById(R.id.txt_hadisbaslik);
        // The header text is cleared, so only the page counter shows where the reader is.
        headerTitle.setText("");
        pageCounter = (TextView) findViewById(R.id.txt_toplamhadisno);

        // Loading indicator, hidden again in LoadContentTask.onPostExecute.
        this.headerProgress = (RelativeLayout) findViewById(R.id.header_prog);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page is saved under mode followed by "0", e.g. key "110" for mode 11 and
                // position 4 stored as 4, and is read back in onPostExecute to reopen at that
                // page.
                SharedPreferences.Editor editor = getSharedPreferences(prefsName, MODE_PRIVATE).edit();
                editor.putInt(Nmz_NamazveAbdestoku.mode + String.valueOf(0), position);
                editor.commit();
                // Position is zero-based, so adding 1 shows the first page as 1.
                pageCounter.setText((position + 1) + "/" + items.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // buildItems runs on a background thread, and the adapter is attached only in
        // onPostExecute, after items has been filled.
        new LoadContentTask().execute(new Void[0]);



    }


    /**
     * Builds a new list from the activity's PrayerContent array for the current mode and numbers
     * each page from 1 in timestamp, e.g. three ablution steps get 1, 2, 3. It then assigns the
     * list to items in one step; modes other than 10 and 11 give an empty list.
     */
    public static void buildItems( Nmz_NamazveAbdestoku activity) {
        ArrayList<PageText> list = new ArrayList();
        int position;
        if (mode == 10) {
            for(position = 0; position < activity.prayerContent.ablutionSteps.length; ++position) {
                PageText tt = new PageText();
                tt.timestamp = position + 1;
                tt.text = activity.prayerContent.ablutionSteps[position];
                list.add(tt);
            }
        } else if (mode == 11) {
            for(position = 0; position < activity.prayerContent.prayerDescriptions.length; ++position) {
                PageText tt = new PageText();
                tt.timestamp = position + 1;
                tt.text = activity.prayerContent.prayerDescriptions[position];
                list.add(tt);
            }
        }
        items =list;
    }


    /**
     * An inner class so it can use the activity's prayerContent, headerProgress and adapter
     * fields.
     */
    public class LoadContentTask extends AsyncTask< Void, Void, Void> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... params) {
            Nmz_NamazveAbdestoku.buildItems( Nmz_NamazveAbdestoku.this);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Hides the loading indicator.
            Nmz_NamazveAbdestoku.this.headerProgress.setVisibility(View.GONE);
            // The adapter is created only after buildItems has returned, using the support
            // fragment manager.
            adapter = new ContentPagerAdapter( Nmz_NamazveAbdestoku.this.getSupportFragmentManager());
            Nmz_NamazveAbdestoku.pager.setAdapter(adapter);
            // The counter starts at "1/n"; if setCurrentItem then moves to a saved page,
            // onPageSelected updates it.
            Nmz_NamazveAbdestoku.pageCounter.setText("1/" + items.size());
            // Reopens the page saved for this mode, or page 0 if none was saved.
            Nmz_NamazveAbdestoku.pager.setCurrentItem(Nmz_NamazveAbdestoku.this.getSharedPreferences(prefsName, MODE_PRIVATE).getInt(Nmz_NamazveAbdestoku.mode + String.valueOf(0), 0));
        }
    }

    /**
     * When false, the volume keys keep their normal behaviour; nothing in this class sets it to
     * false.
     */
    public boolean keyNavigation = true;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int currentItem;
        // Volume down moves back a page, clamped at 0, and volume up moves forward. Returning
        // true consumes the key, so the volume does not change.
        if (this.keyNavigation && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            currentItem = pager.getCurrentItem() - 1;
            if (currentItem < 0) {
                currentItem = 0;
            }

            pager.setCurrentItem(currentItem);
            return true;
        } else if (this.keyNavigation && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            currentItem = pager.getCurrentItem() + 1;
            if (currentItem > items.size()) {
                currentItem = items.size();
            }

            pager.setCurrentItem(currentItem);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public String tabPrefKey = "UnderLine.TAB";
    /**
     * Preferences file that holds the saved page for each mode.
     */
    public  String prefsName = "uyg.hadisiseriffree.com.Genel";
    public RelativeLayout headerProgress;
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Mobile interstitial view; replaced on each mobil_gecis_reklami call and used by that call's
     * onAdShown callback.
     */
    public InterstitialAdView adLoader = null;
    public boolean mobilInterstitialActive = false;
    public boolean fbInterstitialActive = false;
    /**
     * Set in onDestroy and cleared in onCreate.
     */
    public static boolean destroyed = false;
    /**
     * Static so onDestroy can destroy and clear it; each gecis_reklami_al call replaces it.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Loads a mobile-network banner into reklamkontrol. yedek is true when this call is itself a
     * fallback from the FB banner; then neither the listener nor the catch block falls back again.
     * The view is added right after loadAd, before any callback runs.
     */
    public final void reklamgetir(  final boolean yedek) {
        try {



            Banner banner = new Banner( Nmz_NamazveAbdestoku.this);


            List<String> testDeviceList = new ArrayList<String>();

            testDeviceList.add("YOUR_TEST_DEVICE_ID");

            List<String> mTestDeviceIds = new ArrayList<>();

            mTestDeviceIds.clear();

            mTestDeviceIds.addAll(testDeviceList);


            AdRequest request = new AdRequest("YOUR_BANNER_AD_UNIT_ID",(byte) 0,mTestDeviceIds);

            banner.setBannerAdListener(new Banner.Listener() {
                @Override
                public void onAdLoaded(Banner loadedBanner) {

                }

                @Override
                public void onAdReady(Banner readyBanner) {
                    if (mobilBannerActive) {
                        if (!yedek) {
                            fbReklamGetir(true) ;
                        }
                    }

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdStarted() {

                }

                @Override
                public void onAdFailed(SdkAdError errorCode) {
                    if (mobilBannerActive) {
                        if (!yedek) {
                            fbReklamGetir(true) ;
                        }
                    }

                }
            });


            banner.loadAd(request);

            // Clearing first keeps this banner from being stacked under an earlier one.
            reklamkontrol.removeAllViews();
            reklamkontrol.addView(banner);


        }catch (Exception e) {
            // A setup exception takes the same fallback path as a failed load.
            if (!yedek) {
                fbReklamGetir(true) ;
            }
        }




    }
    /**
     * Both ad objects are static, so they are destroyed and set to null here. Each is guarded on
     * its own, so a failure in one still lets the other run and super.onDestroy is reached.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        try {
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
        }catch (Exception e) {

        }
        try {
            if (interstitialAd != null) {
                interstitialAd.destroy() ;
                interstitialAd = null;
            }
        }catch (Exception e) {

        }

        super.onDestroy();
    }
    /**
     * Loads an FB interstitial. Once it loads, ShowInterstitialTask is posted with this activity
     * after 7500 ms (7.5 s). On an error or a setup exception it falls back to the mobile
     * interstitial only when fbInterstitialActive is set and this call is not already a fallback.
     */
    public final void gecis_reklami_al(final boolean yedek) {

        try {

            interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

            AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_HASH"); // test etmek için

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError error) {

                    if (fbInterstitialActive) {
                        if (!yedek) {
                            mobil_gecis_reklami(true);
                        }
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {

                        // A Handler built with no argument uses the Looper of the thread that runs
                        // this callback.
                        Handler handler = new Handler();
                        handler.postDelayed(new ShowInterstitialTask(Nmz_NamazveAbdestoku.this), 7500);



                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }catch (Exception e) {

            if (fbInterstitialActive) {
                if (!yedek) {
                    mobil_gecis_reklami(true);
                }



            }

        }


    }

    /**
     * Loads a 50-dp-high FB banner into reklamkontrol and keeps it in the static bannerAd for
     * onDestroy. Its error listener falls back to the mobile banner only when fbBannerActive is
     * set and yedek is false; a setup exception calls reklamgetir(true) whatever yedek is.
     */
    public void fbReklamGetir(  final boolean yedek) {


        try {


            bannerAd = new AdView(Nmz_NamazveAbdestoku.this,"YOUR_FB_BANNER_PLACEMENT_ID",AdSize.BANNER_HEIGHT_50);



            // Unlike reklamgetir, the view is added before the load is requested.
            reklamkontrol.removeAllViews();
            reklamkontrol.addView(bannerAd);

            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Ad error callback
                    if (fbBannerActive) {
                        if (!yedek) {
                            reklamgetir(true) ;
                        }
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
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
            AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_HASH"); // test etmek için
            // Request an ad
            bannerAd.loadAd(
                    bannerAd.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());



        }catch (Exception e) {
            reklamgetir(true) ;
        }



    }

    /**
     * Key of this screen's launch counter in appHelper; the banner and the interstitial choices
     * both read the same count.
     */
    public static String adPlacementKey = "reklam_Nmz_NamazveAbdestoku";
    /**
     * Static, so onDestroy of any instance destroys whichever banner was stored last.
     */
    public static AdView bannerAd;
    /**
     * Set only for the banner network chosen in onCreate; the banner listeners check these flags
     * before falling back.
     */
    public boolean mobilBannerActive = false;
    public boolean fbBannerActive = false;

    // FB geçiş reklamını hataları yutarak dener
    public final void gecis_reklami_guvenli(final boolean yedek) {
        try {
            gecis_reklami_al(yedek);
        }catch (Exception e) {
        }
    }

    /**
     * Requests a mobile interstitial. adLoader is assigned twice, and the view kept is the second
     * one, built with the request and the listener. A setup exception falls back to the FB
     * interstitial through gecis_reklami_guvenli when mobilInterstitialActive is set and yedek is
     * false.
     */
    public final void mobil_gecis_reklami(final boolean yedek) {
        try {
            adLoader = new InterstitialAdView( Nmz_NamazveAbdestoku.this);


            ArrayList<String> adList = new ArrayList<String>();
            List<String> mTestDeviceIds = new ArrayList<>();



            adList.add("YOUR_TEST_DEVICE_ID");

            mTestDeviceIds.clear();

            mTestDeviceIds.addAll(adList);



            AdRequest request = new AdRequest("YOUR_INTERSTITIAL_AD_UNIT_ID",(byte) 0,mTestDeviceIds);




            adLoader =  new InterstitialAdView( Nmz_NamazveAbdestoku.this, request, new InterstitialAdView.Listener() {

                @Override
                public void onAdLoaded(InterstitialAdView arg0) {
                    if (fbInterstitialActive) {
                        if (!yedek) {
                            try {
                                gecis_reklami_al(true);

                            }catch (Exception e) {


                            }                        }
                    }

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShown() {
                    // The ad is skipped once any instance is destroyed, because destroyed is
                    // static, until the next onCreate clears it.
                    if (!destroyed)
                        adLoader.showAd();

                }

                @Override
                public void onAdFailed( SdkAdError errorCode) {

                    // Falls back only when the mobile network was chosen in onCreate and this load
                    // was not itself a fallback.
                    if (mobilInterstitialActive) {
                        if (!yedek) {


                            try {
                                gecis_reklami_al(true);
                            }catch (Exception e) {

                            }
                        }
                    }

                }

                @Override
                public void onAdRequested(InterstitialAdView arg0) {

                }
            });


        }catch (Exception e) {

            if (mobilInterstitialActive) {
                if (!yedek) {
                    gecis_reklami_guvenli(true) ;
                }
            }
        }


    }
}
