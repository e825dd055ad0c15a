/*
 * Main screen of the app. On creation it sets orientation and status-bar colour, and sends a
 * version-check request carrying a hash of the app signature. It works out the data folder and
 * copies the bundled database on a background task, then wires the navigation controller to the
 * action bar and the bottom bar. Bottom-bar taps go through navigateTo, which also stores the
 * tapped page in the "Settings" preferences; getStartPage reads it back at the next start. The
 * options menu opens an about dialog with share, rate, feedback, social and store links.
 */
package uyg.namazrehberifree.com;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;


import app.quran.QuranDatabase;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import share.IntentFactory;

import text.ShareTextFormatter;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.update.AppVersionManager;
import app.update.UpdateActionListener;
import app.update.UpdateResultListener;

import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class MainActivity extends AppCompatActivity {
	/**
	 * Runs copyDatabase off the main thread; the pre and post hooks are empty, so nothing on
	 * screen changes when the copy ends.
	 */
	public class CopyDatabaseTask extends AsyncTask<Void, Void, Void> {
		@Override
		public Void doInBackground(Void... params) {
			copyDatabase();
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
		}

		@Override
		public void onPreExecute() {
		}
	}



	/**
	 * Set in onCreate to the manager that also handles the version-check response.
	 */
	public static AppVersionManager appHelper = null;
	/**
	 * Filled in onCreate as the files folder joined with "iuyg_namaz/".
	 */
	public static String dataPath = "";
	/**
	 * Compared as a string with the stored installed version, and written back by copyDatabase
	 * after a successful copy.
	 */
	public static String latestVersion = "300";
	public static boolean updating = false;
	public NavController navController;
	/**
	 * Keeps onCreate from starting the version-driven copy a second time on this instance.
	 */
	public boolean updateStarted = false;
	/**
	 * Used both as the preferences file name and as the key inside it.
	 */
	public String versionKey = "uyg.namazduavesurelerfree.com.Version";
	public Dialog aboutDialog = null;

	public final void showAboutDialog() {
		// A new dialog is built on every call and stored in the field, so each listener dismisses
		// the dialog that is currently shown.
		this.aboutDialog = new Dialog(this, R.style.GameDialogTheme2);
		this.aboutDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		this.aboutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.aboutDialog.setContentView(R.layout.dialog_hakkinda);
		Button closeButton = (Button) this.aboutDialog.getWindow().findViewById(R.id.close_button);
		((TextView) this.aboutDialog.getWindow().findViewById(R.id.title)).setText(getResources().getString(R.string.menu_hakkinda));
		ImageView shareIcon = (ImageView) this.aboutDialog.getWindow().findViewById(R.id.img_share);
		ImageView rateIcon = (ImageView) this.aboutDialog.getWindow().findViewById(R.id.img_yildiz);
		ImageView feedbackIcon = (ImageView) this.aboutDialog.findViewById(R.id.img_plus);
		ImageView facebookIcon = (ImageView) this.aboutDialog.findViewById(R.id.img_facebook);
		ImageView instagramIcon = (ImageView) this.aboutDialog.findViewById(R.id.img_inst);
		Button storeButton = (Button) this.aboutDialog.getWindow().findViewById(R.id.img_store);
		TextView appNameText = (TextView) this.aboutDialog.getWindow().findViewById(R.id.txt_about);
		TextView versionText = (TextView) this.aboutDialog.getWindow().findViewById(R.id.txt_version);
		TextView copyrightText = (TextView) this.aboutDialog.getWindow().findViewById(R.id.txt_copy);
		((ImageView) this.aboutDialog.findViewById(R.id.img_aboutIcon)).setImageDrawable(getBaseContext().getPackageManager().getApplicationIcon(getBaseContext().getApplicationInfo()));
		copyrightText.setText("2014 - Example Studio");
		PackageManager packageManager = getBaseContext().getApplicationContext().getPackageManager();
		// If the package lookup fails, the version text keeps whatever the layout gives it.
		try {
			versionText.setText("Version " + packageManager.getPackageInfo(getBaseContext().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		appNameText.setText(getBaseContext().getResources().getString(R.string.app_name));
		shareIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity.this.aboutDialog.dismiss();
				MainActivity activity = MainActivity.this;
				String shareText = activity.getResources().getString(R.string.paylas_uygulama_yazi) + "\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
				// Builds the plain-text share intent; the same text is also put in the text extra
				// below.
				Intent shareIntent = IntentFactory.createIntent((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE), shareText, "android.intent.action.SEND", "text/plain");
				shareIntent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.paylas_uygulama));
				shareIntent.putExtra("android.intent.extra.TEXT", shareText);
				String chooserTitle = activity.getResources().getString(R.string.menu_share);
				boolean started = false;
				try {
					Intent chooser = Intent.createChooser(shareIntent, chooserTitle);
					// The chooser is started from AppVersionManager.appContext rather than this
					// activity, and a start from a non-activity context needs the new-task flag.
					chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AppVersionManager.appContext.startActivity(chooser);
					started = true;
				} catch (ActivityNotFoundException e) {
				}
				// Reached when no app can handle the chooser, and then a short toast tells the
				// user.
				if (!started) {
					Toast.makeText(activity, activity.getResources().getString(R.string.intent_mesaj), Toast.LENGTH_SHORT).show();
				}
			}
		});
		rateIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity.this.aboutDialog.dismiss();
				AppVersionManager.openMarket(MainActivity.this, MainActivity.this.getPackageName());
			}
		});
		feedbackIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity.this.aboutDialog.dismiss();
				MainActivity activity = MainActivity.this;
				// A SENDTO intent with a mailto address opens a mail app; the subject is the app
				// name plus the feedback word in square brackets.
				Intent intent = new Intent("android.intent.action.SENDTO");
				intent.setData(Uri.parse("mailto:feedback@examplestudio.example"));
				intent.putExtra("android.intent.extra.SUBJECT", "[" + activity.getResources().getString(R.string.app_name) + " " + activity.getResources().getString(R.string.feedback) + "]");
				if (!AppVersionManager.startIntentSafely(activity, intent)) {
					Toast.makeText(activity, activity.getResources().getString(R.string.intent_mesaj), Toast.LENGTH_SHORT).show();
				}
			}
		});
		facebookIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity.this.aboutDialog.dismiss();
				// Opens the social page in whatever app handles a web VIEW intent.
				MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.facebook.com/ExampleStudio")));
			}
		});
		instagramIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity.this.aboutDialog.dismiss();
				MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/examplestudio/")));
			}
		});
		storeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity.this.aboutDialog.dismiss();
				MainActivity activity = MainActivity.this;
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse("market://search?q=pub:Example Studio"));
				// First tries the market scheme, then the same publisher search on the web, and
				// shows a toast only when both starts fail.
				if (!AppVersionManager.startIntentSafely(activity, intent)) {
					// Fall back to the web store when no market app handles the link
					intent.setData(Uri.parse("https://play.google.com/store/search?q=pub:Example Studio"));
					if (!AppVersionManager.startIntentSafely(activity, intent)) {
						Toast.makeText(activity, activity.getResources().getString(R.string.marketmesaj), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity.this.aboutDialog.dismiss();
			}
		});
		this.aboutDialog.show();
	}

	/**
	 * Only the three bottom-bar destinations navigate and get saved; any other id is ignored.
	 */
	public final void navigateTo(int id) {
		if (id == R.id.navigation_namazlar) {
			this.navController.navigate(id, null, null);

			saveStartPage(id);
		} else if (id == R.id.navigation_duavesureler) {
			this.navController.navigate(id, null, null);
			saveStartPage(id);
		} else if (id == R.id.navigation_settings) {
			this.navController.navigate(id, null, null);
			saveStartPage(id);
		}
	}

	public final void saveStartPage(int pageId) {
		// commit writes synchronously, so the page is stored before the method returns; the result
		// is not checked.
		SharedPreferences.Editor edit = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
		edit.putInt("acilis", pageId);
		edit.commit();
	}

	@Override
	public void onBackPressed() {
		ExitHandler.onExit();
		// Ends the whole process rather than only finishing this activity.
		System.exit(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		BottomNavigationView bottomNavigationView = findViewById(R.id.nav_view);

		try {
			// Any failure while reading the setting leaves the system's default orientation.
			if (!Gnl_Ayarlar.isScreenDirectionEnabled(this)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} catch (Exception e) {
		}
		try {
			// setStatusBarColor exists only from API 21, so older devices keep their default
			// status bar.
			if (Build.VERSION.SDK_INT >= 21) {
				Window window = getWindow();
				// Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
				// setStatusBarColor has no visible effect.
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
			}
		} catch (Exception e) {
		}
		AppVersionManager versionManager = new AppVersionManager(this);
		appHelper = versionManager;
		try {
			RequestQueue requestQueue = Volley.newRequestQueue(this);
			// The version check sends the hash of the app signature
			String signatureHash = "";
			try {
				String packageName = getApplicationContext().getPackageName();
				// With more than one signature, the hash of the last one is the one kept.
				for (Signature signature : getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures) {
					MessageDigest digest = MessageDigest.getInstance("SHA");
					digest.update(signature.toByteArray());
					signatureHash = Base64.encodeToString(digest.digest(), Base64.DEFAULT);
				}
			} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			}
			// Base64.DEFAULT ends its output with a newline, which trim removes before it goes
			// into the query. If the lookup fails, the word is sent empty.
			String query = "?word=" + signatureHash.trim();
			(AppVersionManager.versionCheckUrl = System.getProperty("namaz.update.url", "http://updates.example/android/app/asp/ver.asp") + query).replace(" ", "%20");
			// Base64 can contain '+', which a query string would read as a space, so it is escaped
			// as %2B before the request is queued.
			String url = AppVersionManager.versionCheckUrl.replace("+", "%2B");
			// The response goes to UpdateResultListener and errors go to UpdateActionListener,
			// both sharing versionManager.
			requestQueue.add(new StringRequest(Request.Method.GET, url, new UpdateResultListener(versionManager, this), new UpdateActionListener(versionManager)));
		} catch (Exception e) {
			// Any failure while building or queuing the request is reported to the manager as a
			// version-check error.
			versionManager.onVersionCheckError();
		}
		String filesPath = getFilesDir().getAbsolutePath();
		if (!Environment.getExternalStorageState().equals("mounted") && (filesPath == null
				|| filesPath == Environment.getExternalStorageDirectory().getAbsolutePath()
				|| filesPath.contains("uyg.namazrehberifree.com") && getExternalFilesDir(null) == null)) {
			filesPath = null;
		}
		if (filesPath != null) {
			String separator = File.separator;
			// Adds a trailing separator so the folder name joins cleanly, for example ".../files"
			// becomes ".../files/" and then ".../files/iuyg_namaz/".
			if (!filesPath.endsWith(separator)) {
				filesPath = ShareTextFormatter.concat(filesPath, separator);
			}
		}
		dataPath = ShareTextFormatter.concat(filesPath, "iuyg_namaz/");
		// Defaults to "0" before any copy has been recorded, which never equals latestVersion, so
		// a first start always takes the branch below.
		String installedVersion = getSharedPreferences(this.versionKey, Context.MODE_PRIVATE).getString(this.versionKey, "0");
		updating = false;
		new CopyDatabaseTask().execute();
		if (!installedVersion.equals(latestVersion) && !this.updateStarted) {
			this.updateStarted = true;
			new CopyDatabaseTask().execute();
		}
		// These three destinations count as top level, so the action bar shows no Up arrow on
		// them.
		AppBarConfiguration.Builder appBarConfigurationBuilder = new AppBarConfiguration.Builder(R.id.navigation_namazlar, R.id.navigation_duavesureler, R.id.navigation_settings);
		AppBarConfiguration appBarConfiguration = appBarConfigurationBuilder.build();
		View navHostView;
		// From API 28 requireViewById throws if the view is missing; the older branch throws the
		// same exception by hand.
		if (Build.VERSION.SDK_INT >= 28) {
			navHostView = requireViewById(R.id.nav_host_fragment);
		} else {
			navHostView = findViewById(R.id.nav_host_fragment);
			if (navHostView == null) {
				throw new IllegalArgumentException("ID does not reference a View inside this Activity");
			}
		}
		NavController controller = Navigation.findNavController(navHostView);
		if (controller == null) {
			throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131362094");
		} else {
			this.navController = controller;
			// The action bar title follows the current destination from here on.
			NavigationUI.setupActionBarWithNavController(this, this.navController, appBarConfiguration);
			NavigationUI.setupWithNavController(bottomNavigationView, this.navController);
			// This replaces the item listener set just above, because the view holds only one
			// listener. Taps therefore go through navigateTo, which also saves the start page.
			bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
				@Override
				public boolean onNavigationItemSelected(MenuItem menuItem) {
					MainActivity.this.navigateTo(menuItem.getItemId());
					// Returning false means the bottom bar does not mark the item itself; the
					// navigation set up above keeps the selection in step with the destination.
					return false;
				}
			});
			try {
				// Selecting the stored item runs the listener above, which navigates there and
				// saves it again. The default 0 matches no item, and any failure is ignored, so
				// the graph's own start screen stays.
				bottomNavigationView.setSelectedItemId(getStartPage());
			} catch (Exception e) {
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The home (Up) button closes this activity.
			finish();
			return true;
		} else if (item.getItemId() == R.id.menu_hakkinda) {
			showAboutDialog();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	// Copies the database and remembers which version is installed
	public void copyDatabase() {
		// Opens the database once and closes it before the asset copy, so no open connection holds
		// the file while it is replaced.
		QuranDatabase quranDatabase = new QuranDatabase(this);
		quranDatabase.getReadableDatabase();
		try {
			quranDatabase.close();
			quranDatabase.copyDatabaseFromAssets();
		} catch (IOException e) {
			// A failed copy is reported with its cause and returns before the version below is
			// written, so the copy runs again on the next start.
			e.printStackTrace();
			return;
		}
		quranDatabase.close();
		// The installed version is recorded only after a successful copy, so onCreate skips the
		// version-driven copy until latestVersion changes.
		SharedPreferences.Editor edit = getSharedPreferences(this.versionKey, Context.MODE_PRIVATE).edit();
		edit.putString(this.versionKey, latestVersion);
		edit.commit();
	}

	/**
	 * Returns 0 when no page has been saved yet.
	 */
	public final int getStartPage() {
		return getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("acilis", 0);
	}

}
