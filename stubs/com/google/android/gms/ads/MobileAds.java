package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's SDK entry point: it reaches no network and serves no ad.
 */
public class MobileAds {
    static boolean initialized;

    public static void initialize(Context context, String appId) {
        initialized = true;
    }
}
