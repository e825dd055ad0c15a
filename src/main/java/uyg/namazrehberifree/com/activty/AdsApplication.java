/*
 * Application subclass that runs AppInit.install as soon as the base context is attached, before
 * any onCreate, and then starts the Facebook Audience Network ads SDK once the application is
 * created.
 */
package uyg.namazrehberifree.com.activty;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import startup.AppInit;

public class AdsApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppInit.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
