/*
 * Builds a settings screen from an XML preference resource, shows the saved values as summaries,
 * and opens a download screen. onCreatePreferences inflates the preferences, stores the hosting
 * activity in the static context field, and looks up six preferences by key. It then fills their
 * summaries through the static getters and attaches click and change listeners. The getters read
 * the default SharedPreferences with fallback values, so they need only a Context, not an instance
 * of this fragment. Each download path sets the static Gnl_DosyaIndirme.mediaType before starting
 * that activity, which is how the chosen media type reaches it.
 */
package uyg.namazrehberifree.com.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.activty.Gnl_DosyaIndirme;

public class Gnl_Ayarlar extends PreferenceFragmentCompat {

    /**
     * Static and shared by every instance; set in onCreatePreferences and read by the listeners
     * and the permission callback, so it is null until that method has run.
     */
    public static Context context;
    public Preference dosyaIndirPref;
    public Preference vdosyaIndirPref;
    public Preference arkaplanPref;
    public Preference txtSizePref;
    public Preference txtSizeArapcaPref;
    public Preference versionPref;

    /**
     * Returns false when "ekran_yon" has never been saved.
     */
    public static boolean isScreenDirectionEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("ekran_yon", false);
    }

    /**
     * The background is kept as a string code "1" to "6"; the default "2" is shown as "Kahverengi"
     * by onCreatePreferences.
     */
    public static String getBackgroundSetting(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("arkaplan", "2");
    }

    /**
     * Falls back to 20 when "txtSize" is unset; the stored value must be an int, since getInt
     * throws ClassCastException for other types.
     */
    public static int getTextSize(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("txtSize", 20);
    }
    /**
     * Same as getTextSize, but with a default of 40.
     */
    public static int getArabicTextSize(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("txtSize_arapca", 40);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or other fragments, so only menu_search
        // remains, and that item is then hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setVisible(false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Codes 77 and 78 map to mediaType 0 and 1, the same values the two click listeners use;
        // any other code is ignored.
        switch (requestCode) {
            case 77:

                // An empty grantResults array, as for an interrupted request, counts as a denial,
                // so no activity is started.
                if (grantResults.length > 0

                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Gnl_DosyaIndirme.mediaType = 0;
                    startActivity(new Intent(context, Gnl_DosyaIndirme.class));
                }
                return;

            case 78:

                if (grantResults.length > 0

                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Gnl_DosyaIndirme.mediaType = 1;
                    startActivity(new Intent(context, Gnl_DosyaIndirme.class));
                }
                return;
        }
    }


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // Must run before the findPreference calls, which only find keys that this resource has
        // already added.
        setPreferencesFromResource(R.xml.settings, rootKey);

        Gnl_Ayarlar.context = getActivity();
        Gnl_Ayarlar.context.setTheme(R.style.DarkText);
        setHasOptionsMenu(true);
        arkaplanPref = findPreference("arkaplan");
        txtSizePref = findPreference("txtSize");
        txtSizeArapcaPref = findPreference("txtSize_arapca");
        dosyaIndirPref = findPreference("dosya_indir");
        vdosyaIndirPref = findPreference("vdosya_indir");
        versionPref = findPreference("version");

        PackageInfo packageInfo = null;

        try {
            // The installed versionName becomes the summary of the "version" preference.
            packageInfo = Gnl_Ayarlar.context.getPackageManager().getPackageInfo(
                    Gnl_Ayarlar.context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packageInfo.versionName;
        versionPref.setSummary(version);

        // Codes "1" to "6" map to colour names; any other value leaves the summary from the XML
        // unchanged.
        String bg = getBackgroundSetting(Gnl_Ayarlar.context);

        if (bg.equals("1")) {
            arkaplanPref.setSummary("Beyaz");
        } else if (bg.equals("2")) {
            arkaplanPref.setSummary("Kahverengi");
        } else if (bg.equals("3")) {
            arkaplanPref.setSummary("Siyah");
        } else if (bg.equals("4")) {
            arkaplanPref.setSummary("Mavi");
        } else if (bg.equals("5")) {
            arkaplanPref.setSummary("Turuncu");
        } else if (bg.equals("6")) {
            arkaplanPref.setSummary("Bordo");
        }
        // With no saved value, this shows "Yazı Boyutu 20".
        int txtSize = getTextSize(Gnl_Ayarlar.context);
        txtSizePref.setSummary("Yazı Boyutu " + String.valueOf(txtSize));
        int txtArapSize = getArabicTextSize(Gnl_Ayarlar.context);
        txtSizeArapcaPref.setSummary("Yazı Boyutu " + String.valueOf(txtArapSize));
        // The click handler sets mediaType 0 before starting the activity; returning true marks
        // the click as handled.
        dosyaIndirPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Gnl_DosyaIndirme.mediaType = 0;
                startActivity(new Intent(Gnl_Ayarlar.context, Gnl_DosyaIndirme.class));
                return true;
            }
        });

        // Same as the handler above, but with mediaType 1.
        vdosyaIndirPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Gnl_DosyaIndirme.mediaType = 1;
                startActivity(new Intent(Gnl_Ayarlar.context, Gnl_DosyaIndirme.class));
                return true;
            }
        });


        // Runs before the new value is stored, so the summary is taken from newValue and not from
        // SharedPreferences; returning true lets the value be saved.
        arkaplanPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (newValue.toString().equals("1")) {
                    arkaplanPref.setSummary("Beyaz");
                } else if (newValue.toString().equals("2")) {
                    arkaplanPref.setSummary("Kahverengi");
                } else if (newValue.toString().equals("3")) {
                    arkaplanPref.setSummary("Siyah");
                } else if (newValue.toString().equals("4")) {
                    arkaplanPref.setSummary("Mavi");
                } else if (newValue.toString().equals("5")) {
                    arkaplanPref.setSummary("Turuncu");
                } else if (newValue.toString().equals("6")) {
                    arkaplanPref.setSummary("Bordo");
                }
                return true;
            }
        });

        txtSizePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                // For example, a newValue of 24 shows "Yazı Boyutu 24".
                txtSizePref.setSummary("Yazı Boyutu " + newValue.toString());
                return true;
            }
        });
        txtSizeArapcaPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                // Updates the Arabic size summary the same way; returning true accepts every
                // value.
                txtSizeArapcaPref.setSummary("Yazı Boyutu " + newValue.toString());
                return true;
            }
        });
    }
}
