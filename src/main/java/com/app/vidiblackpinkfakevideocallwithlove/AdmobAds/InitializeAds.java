/*
 * Initializes the Mobile Ads SDK for the given activity with the application id from Config.
 */
package com.app.vidiblackpinkfakevideocallwithlove.AdmobAds;

import android.app.Activity;

import com.app.vidiblackpinkfakevideocallwithlove.Config.Config;
import com.google.android.gms.ads.MobileAds;

public class InitializeAds {
    public static void InitializeAdmobAds(Activity activity) {
        MobileAds.initialize(activity, Config.APP_ID);
    }
}
