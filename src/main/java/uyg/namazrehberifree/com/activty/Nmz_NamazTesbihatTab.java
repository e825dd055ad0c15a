/*
 * Shows the tesbihat screen as tabs in a ViewPager and, when a network is available, fills the ad
 * area with one of two banner types and sometimes loads one of two interstitial types. onCreate
 * increments a per-screen launch count and picks each ad network from that count modulo 2 or from
 * AppVersionManager overrides. It then sets one matching fallback flag and calls a load method
 * with retried false. Each loader's failure path, and some success callbacks, call the other
 * network's loader with retried true, so a chain stops after one hop. The selected tab is saved to
 * the Settings preferences on every page change and restored at the end of onCreate.
 */
package uyg.namazrehberifree.com.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.tabs.TabLayout;
import com.meldador.ads.Banner;

import app.ads.ui.InterstitialAdView;

import java.util.ArrayList;
import java.util.List;

import adrequest.AdRequest;
import aderror.SdkAdError;
import task.InterstitialDelayTask;
import adapter.TabPagerAdapter;

import uyg.namazrehberifree.com.MainActivity;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

import app.update.AppVersionManager;

public class Nmz_NamazTesbihatTab extends BaseActivity {



	/**
	 * Static, so every instance shares it: onCreate clears it, onDestroy sets it, and the
	 * AdManager listener's onAdShown reads it before calling showAd.
	 */
	public static boolean isDestroyed = false;
	/**
	 * Static ad area; both banner loaders remove all its views before adding their own, so it
	 * holds one banner at a time.
	 */
	public static LinearLayout adContainer;
	/**
	 * Static handles that onDestroy destroys and nulls; loadAdViewBanner and loadInterstitial
	 * overwrite them on each call.
	 */
	public static com.facebook.ads.AdView bannerAdView;
	public static com.facebook.ads.InterstitialAd interstitialAd = null;

	public InterstitialAdView adManager = null;
	public ViewPager viewPager;

	/**
	 * Set in onCreate to record which primary loader ran: useAdViewFallback with loadBannerAd,
	 * useBannerFallback with loadAdViewBanner, useInterstitialFallback with loadAdManagerAd and
	 * useInterstitialRetry with loadInterstitial. The listeners check them before handing over to
	 * the other network.
	 */
	public boolean useAdViewFallback = false, useBannerFallback = false,
			useInterstitialFallback = false, useInterstitialRetry = false;



	@Override
	public void onBackPressed() {
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Reset here because the static flag stays true after an earlier instance was destroyed.
		isDestroyed = false;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.fragment_tab);

		try {
			// Any exception from the setting lookup or the orientation request is ignored, leaving
			// the default orientation.
			if (!Gnl_Ayarlar.isScreenDirectionEnabled(this)) {
				// 1 portrait(dik), 0 landscape(yatay) >>
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				// 1 portrait(dik), 0 landscape(yatay) >>
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} catch (Exception e) {
		}

		setToolbarTitle("Tesbihat");

		viewPager = (ViewPager) findViewById(R.id.view_pager);

		adContainer = (LinearLayout) findViewById(R.id.reklam);
		LinearLayout btnTmpLayout = (LinearLayout) findViewById(R.id.buttonLayout_tmp);

		// With no network, both the ad container and the button strip are hidden and no ad code
		// runs; the tabs are still set up below.
		boolean showAd = MainActivity.appHelper.isNetworkAvailable();
		if (!showAd) {
			adContainer.setVisibility(View.GONE);
			btnTmpLayout.setVisibility(View.GONE);
		} else {

			// Incremented before the reads below, so both modulo checks see this launch's count.
			MainActivity.appHelper.incrementLaunchCount("reklam_Nmz_NamazTesbihatTab");

			long interstitialNetwork = 0;

			interstitialNetwork = MainActivity.appHelper.getLaunchCount("reklam_Nmz_NamazTesbihatTab") % 2;

			useAdViewFallback = false;
			useBannerFallback = false;
			useInterstitialFallback = false;
			useInterstitialRetry = false;

			long bannerNetwork = 0;

			// Example without overrides: a count of 4 gives 0 and runs loadBannerAd, and a count
			// of 5 gives 1 and runs loadAdViewBanner.
			bannerNetwork = MainActivity.appHelper
					.getLaunchCount("reklam_Nmz_NamazTesbihatTab") % 2;

			// The order of these checks matters: sdkLimit "0" alone forces 1, countDefault "0"
			// alone forces 0, and when both are "0" the third check forces 2, which hides the ad
			// area.
			if (AppVersionManager.sdkLimit.equals("0"))
				bannerNetwork = 1;
			if (AppVersionManager.countDefault.equals("0"))
				bannerNetwork = 0;
			if (AppVersionManager.sdkLimit.equals("0")
					&& AppVersionManager.countDefault.equals("0"))
				bannerNetwork = 2;

			if (!AppVersionManager.sdkLimit.equals("1"))
				AppVersionManager.countDefault.equals("1");


					// The chosen loader starts with retried false, so its listener may try the
					// other banner once.
					if (bannerNetwork == 0) {

						try {
							useAdViewFallback = true;
							loadBannerAd(false); // Show Banner

						} catch (Exception e) {

						}

					} else if (bannerNetwork == 1) {

						useBannerFallback = true;
						loadAdViewBanner(false); // Show AdViewBanner

					} else {

						adContainer.setVisibility(View.GONE); // Kapa
						btnTmpLayout.setVisibility(View.GONE);
					}




			// Same override pattern as the banner: versionLimit "0" gives 1, defaultFlag "0" gives
			// 0, and both give 2.
			if (AppVersionManager.versionLimit.equals("0"))
				interstitialNetwork = 1;
			if (AppVersionManager.defaultFlag.equals("0"))
				interstitialNetwork = 0;
			if (AppVersionManager.versionLimit.equals("0")
					&& AppVersionManager.defaultFlag.equals("0"))
				interstitialNetwork = 2;

			// With interstitialNetwork 0, every third count loads the AdManager interstitial; for example,
			// 6 loads and 10 doesn't. With interstitialNetwork 1, every fifth count loads the Facebook
			// interstitial. Without overrides that branch only sees odd counts, so 5 and 15 load.
			// A value of 2 loads no interstitial.
			if (interstitialNetwork == 0) {
				try {
					long countRemainder = MainActivity.appHelper
							.getLaunchCount("reklam_Nmz_NamazTesbihatTab") % 3;
					if (countRemainder == 0) {
						useInterstitialFallback = true;
						loadAdManagerAd(false); // Show AdManagerAd
					}


				} catch (Exception e) {

				}

			} else if (interstitialNetwork == 1) {


				long countRemainder = MainActivity.appHelper
						.getLaunchCount("reklam_Nmz_NamazTesbihatTab") % 5;

				if (countRemainder == 0) {

					useInterstitialRetry = true;

					try {
						loadInterstitial(false); // Show InterstitialAd
					} catch (Exception e) {

					}
				}
			}
		}




		// The adapter is set before the TabLayout is linked and the saved page is restored, since
		// both read the ViewPager's adapter.
		TabPagerAdapter adapter = new TabPagerAdapter(this,
				getSupportFragmentManager());

		viewPager.setAdapter(adapter);

		// onPageSelected stores the given index under "Nmz_NamazTesbihatTab" in Settings, and onCreate
		// reads it back to restore the tab.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int index) {
				// Settings
				// bazi ayarlari sakla ve sonra tekrar kullan anla...
				SharedPreferences settings;
				SharedPreferences.Editor editor;

				settings = getSharedPreferences("Settings", Context.MODE_PRIVATE);

				editor = settings.edit();

				// Tab Control

				editor.putInt("Nmz_NamazTesbihatTab", index);
				// commit writes synchronously on the UI thread and returns whether the write
				// succeeded; the result is ignored here.
				editor.commit();
			}

		});

		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setBackgroundColor(getResources().getColor(R.color.tab_color));
		tabLayout.setupWithViewPager(viewPager);

		try {

			SharedPreferences settings;

			settings = getSharedPreferences("Settings", Context.MODE_PRIVATE);


			// Tab Control

			int savedItem = settings.getInt("Nmz_NamazTesbihatTab", 0);

			// Defaults to page 0 when nothing was saved; changing the page here can itself fire
			// onPageSelected, which stores the same index again.
			viewPager.setCurrentItem(savedItem);
		} catch (Exception e) {
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDestroy() {
		// Set first so that a later onAdShown callback from loadAdManagerAd skips showAd.
		isDestroyed = true;
		try {
			// If no Facebook banner was created, bannerAdView is null; the exception is caught,
			// and the interstitial cleanup still runs in its own try.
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
		super.onDestroy();
	}


	/**
	 * Replaces the ad area with a Facebook banner. Its error hands over to loadBannerAd only when
	 * useBannerFallback is set and retried is false. A fallback call passes true, so it
	 * can't chain further.
	 */
	public void loadAdViewBanner(final boolean retried) {
		try {

			bannerAdView = new com.facebook.ads.AdView(this,
					"YOUR_BANNER_PLACEMENT_ID",
					com.facebook.ads.AdSize.BANNER_HEIGHT_50);

			// Clears any earlier banner, including a Banner added by loadBannerAd, before adding
			// this one.
			adContainer.removeAllViews();
			adContainer.addView(bannerAdView);

			AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

			com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
				@Override
				public void onError(com.facebook.ads.Ad ad,
						com.facebook.ads.AdError adError) {

					try {

						if (useBannerFallback && !retried)
							loadBannerAd(true); // Show Banner

					} catch (Exception e) {

					}

				}

				@Override
				public void onAdLoaded(com.facebook.ads.Ad ad) {

				}

				@Override
				public void onAdClicked(com.facebook.ads.Ad ad) {

				}

				@Override
				public void onLoggingImpression(com.facebook.ads.Ad ad) {

				}
			};

			// Request an ad
			bannerAdView.loadAd(bannerAdView.buildLoadAdConfig()
					.withAdListener(adListener).build());

		} catch (Exception e) {

			// Falls back without checking useBannerFallback or retried; passing true keeps
			// loadBannerAd from coming back here.
			loadBannerAd(true); // Show Banner
		}

	}
	

	public final void loadInterstitial(final boolean retried) {

		try {

			// Instantiate the interstitial ad
			interstitialAd = new com.facebook.ads.InterstitialAd(this,
					"YOUR_INTERSTITIAL_PLACEMENT_ID");

			AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

			{

				// Set the listener
				InterstitialAdListener listener = new InterstitialAdListener() {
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

						try {

							// On a load error, if this was the primary loader
							// (useInterstitialRetry) and not already a retry, hands over to the
							// AdManager interstitial with retried true.
							if (useInterstitialRetry && !retried)
								loadAdManagerAd(true); // Show AdManagerAd
							
						} catch (Exception e) {

						}

					}

					@Override
					public void onAdLoaded(Ad ad) {
						// Run the delayed task once the ad has loaded
						try {

							// Handler() binds to the calling thread's Looper;
							// InterstitialDelayTask receives this activity and runs 7500 ms, or
							// 7.5 seconds, after the load.
							new Handler().postDelayed(
									new InterstitialDelayTask(
											Nmz_NamazTesbihatTab.this), 7500);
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

				interstitialAd
						.loadAd(interstitialAd.buildLoadAdConfig()
								.withAdListener(listener).build());
			}

		} catch (Exception e) {

			// A setup exception takes the same fallback path as onError.
			if (useInterstitialRetry && !retried)
				loadAdManagerAd(true); // Show AdManagerAd

		}

	}

	/**
	 * Wraps loadInterstitial so that any exception it throws is swallowed; loadAdManagerAd's catch
	 * calls it.
	 */
	public final void retryInterstitial(final boolean retried) {

		try {

			loadInterstitial(retried); // Show InterstitialAd

		} catch (Exception e) {

		}

	}

	/**
	 * A load starts the Facebook interstitial under useInterstitialRetry, a failure under
	 * useInterstitialFallback, each while retried is false. Passing true stops the chain.
	 */
	public final void loadAdManagerAd(final boolean retried) {

		try {

			// Replaced below by the instance that carries the request and the listener.
			adManager = new InterstitialAdView(this);

			List<String> testDeviceList = new ArrayList<String>();

			testDeviceList.add("YOUR_TEST_DEVICE_ID");

			List<String> testDevices = new ArrayList<String>();
			testDevices.clear();
			testDevices.addAll(testDeviceList);

			AdRequest request = new AdRequest("000000000000001_000000000000024",
					(byte) 0, testDevices);

			adManager = new InterstitialAdView(this, request,
					new InterstitialAdView.Listener() {
						@Override
						public void onAdLoaded(InterstitialAdView interstitialAdView) {

							try {

								if (useInterstitialRetry && !retried)
									loadInterstitial(true); // Show InterstitialAd

							} catch (Exception e) {

							}

						}

						@Override
						public void onAdFailed(SdkAdError error) {

							try {

								if (useInterstitialFallback && !retried)
									loadInterstitial(true); // Show InterstitialAd

							} catch (Exception e) {

							}

						}

						@Override
						public void onAdClicked() {

						}

						@Override
						public void onAdRequested(
								InterstitialAdView interstitialAdView) {

						}

						@Override
						public void onAdClosed() {

						}

						@Override
						public void onAdShown() {

							// Calls showAd only while no instance has been destroyed since the
							// last onCreate, because isDestroyed is static.
							if (!Nmz_NamazTesbihatTab.isDestroyed)
								adManager.showAd();

						}
					});

		} catch (Exception e) {

			// Setup exceptions fall back through retryInterstitial, so a second exception from
			// loadInterstitial is swallowed.
			if (useInterstitialFallback && !retried)
				retryInterstitial(true); // Show InterstitialAd

		}

	}

	/**
	 * Loads the Banner into the ad area. On readiness or on failure it hands over to
	 * loadAdViewBanner with retried true, but only when useAdViewFallback is set and retried is
	 * false, so a fallback call made with true can't chain further.
	 */
	public final void loadBannerAd(final boolean retried) {

		try {
			List<String> testDeviceList = new ArrayList<String>();

			testDeviceList.add("YOUR_TEST_DEVICE_ID");

			List<String> testDevices = new ArrayList<String>();
			testDevices.clear();
			testDevices.addAll(testDeviceList);

			Banner banner = new Banner(this);
			AdRequest request = new AdRequest("000000000000001_000000000000023", (byte) 0, testDevices);

			banner.setBannerAdListener(new Banner.Listener() {

				@Override
				public void onAdStarted() {

				}

				@Override
				public void onAdReady(Banner view) {

					try {

						// onAdReady triggers the same hand-over as onAdFailed, so under
						// useAdViewFallback a ready Banner is replaced by the Facebook banner.
						if (useAdViewFallback && !retried)
							loadAdViewBanner(true); // Show
						// AdViewBanner

					} catch (Exception e) {

					}

				}

				@Override
				public void onAdLoaded(Banner view) {

				}

				@Override
				public void onAdFailed(SdkAdError error) {

					try {

						if (useAdViewFallback && !retried)
							loadAdViewBanner(true); // Show
						// AdViewBanner

					} catch (Exception e) {

					}
				}

				@Override
				public void onAdClosed() {

				}

			});

			// The load is requested before the banner is attached to the container.
			banner.loadAd(request);

			adContainer.removeAllViews();
			adContainer.addView(banner);

		} catch (Exception e) {

			try {

				// An exception here falls back when retried is false, without checking
				// useBannerFallback.
				if (!retried)
					loadAdViewBanner(true); // Show AdViewBanner

			} catch (Exception e1) {

			}

		}

	}

}
