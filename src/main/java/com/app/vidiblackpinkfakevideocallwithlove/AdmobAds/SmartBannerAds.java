/*
 * Sets up a smart-size banner, attaches it to the given container and loads it, but only when
 * Config.SHOW_BANNER is on.
 */
package com.app.vidiblackpinkfakevideocallwithlove.AdmobAds;

import android.widget.FrameLayout;

import com.app.vidiblackpinkfakevideocallwithlove.Config.Config;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SmartBannerAds {
    public static void SmartBanner(AdView adView, FrameLayout frameLayout) {
        if (Config.SHOW_BANNER) {
            adView.setAdUnitId(Config.BANNER_ID);
            adView.setAdSize(AdSize.SMART_BANNER);
            // The unit id and size are set before the view is attached and loaded.
            frameLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
