package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK: initialization has nothing to set up, since the
 * stand-in reaches no network.
 */
public class AudienceNetworkAds {
    /**
     * Empty here, unlike the SDK, which starts Audience Network initialization.
     */
    public static void initialize(Context context) {
    }
}
