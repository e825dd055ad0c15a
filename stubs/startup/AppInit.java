package startup;

import android.content.Context;

/**
 * Stand-in for the split installer the app and the ad activity call from attachBaseContext (Play
 * Core's SplitCompat.install, not served to this build): there are no split APKs here, so it has
 * nothing to install.
 */
public class AppInit {
    /**
     * Returns nothing, unlike Play Core's SplitCompat.install, which returns a boolean telling
     * whether installing succeeded.
     */
    public static void install(Context context) {
    }
}
