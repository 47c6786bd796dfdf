/*
 * Keeps one interstitial ad in a static field that all callers share. AdmobInterstitialRequest
 * builds and loads a fresh ad, and its listener starts another load after the ad is closed or
 * clicked. ShowInterstitialAds shows the ad if it is ready, and otherwise only starts a load.
 * OnbackPressedAds counts back presses in private shared preferences. Once the count reaches
 * Config.ADS_EXIT_INTERVAL, it resets the count and shows the ad before finishing the activity.
 */
package com.app.vidiblackpinkfakevideocallwithlove.AdmobAds;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.app.vidiblackpinkfakevideocallwithlove.Config.Config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AwoInterstitialAds {
  /**
   * Each request replaces this with a new ad and listener.
   */
  public static InterstitialAd interstitialAd;
  public static final String KEY_INT = "KEY_ADMOB";
  public static int i;
  public static final String KEY_RATE = "KEY_RATE";
  private int ischesk = 0;

  public static void AdmobInterstitialRequest(final Activity activity) {
    // When this is off, no ad is created, so interstitialAd keeps its earlier value, or null if
    // none was ever set.
    if (Config.SHOW_INTERSTITIAL) {
      interstitialAd = new InterstitialAd(activity);
      interstitialAd.setAdUnitId(Config.INTERSTITIAL_ID);

      final AdRequest adRequest = new AdRequest.Builder().build();
      interstitialAd.loadAd(adRequest);

      interstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdLeftApplication() {
          super.onAdLeftApplication();
        }

        @Override
        public void onAdClosed() {
          // Loading the next ad as soon as one closes keeps an ad ready for the next show.
          AdmobInterstitialRequest(activity);
          super.onAdClosed();
        }

        @Override
        public void onAdOpened() {
          super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
          super.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(int i) {
          Log.d("BAWKALINTERSTITIAL_FAIL", AdmobErrorCode(i));
          super.onAdFailedToLoad(i);
        }

        @Override
        public void onAdClicked() {
          AdmobInterstitialRequest(activity);
          super.onAdClicked();
        }

        @Override
        public void onAdImpression() {
          super.onAdImpression();
        }
      });
    }
  }

  public static void ShowInterstitialAds(Activity activity) {
    if (interstitialAd != null && interstitialAd.isLoaded()) {
      interstitialAd.show();
    } else {
      // The newly requested ad is not shown now; it only becomes available to a later call.
      AdmobInterstitialRequest(activity);
    }
  }

  public static void PutSharedPrefForAdmob(Activity activity, int count) {
    // All three preference methods use this same file and key, and an unset count reads as 0.
    SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName() + "_sharedAdmob.xml", Context.MODE_PRIVATE).edit();
    editor.putInt(KEY_INT, count);
    editor.commit();
  }

  public static int GetSharedPrefForAdmob(Activity activity) {
    SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName() + "_sharedAdmob.xml", Context.MODE_PRIVATE);
    return prefs.getInt(KEY_INT, 0);
  }

  public static void ClearSharedPrefForAdmob(Activity activity) {
    SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName() + "_sharedAdmob.xml", Context.MODE_PRIVATE).edit();
    editor.clear();
    editor.commit();
  }

  public static void OnbackPressedAds(final Activity activity) {

    // With an interval of 2, the counter goes 0 to 1 and then 1 to 2 on the first two presses, and
    // the third press resets it and tries to show the ad.
    if (GetSharedPrefForAdmob(activity) >= Config.ADS_EXIT_INTERVAL) {
      ClearSharedPrefForAdmob(activity);

      if (interstitialAd != null && interstitialAd.isLoaded()) {
        interstitialAd.show();
        // This replaces the reloading listener, so closing this ad finishes the activity instead
        // of loading another.
        interstitialAd.setAdListener(new AdListener() {
          @Override
          public void onAdClosed() {
            activity.finish();
            super.onAdClosed();
          }
        });
      } else {
        // Both branches finish at once, without an ad.
        if (Config.SHOW_INTERSTITIAL) {
          activity.finish();
        } else {
          activity.finish();
        }
      }
    } else {
      // Below the interval, the press is only counted, and the activity still finishes.
      i = GetSharedPrefForAdmob(activity);
      i++;
      PutSharedPrefForAdmob(activity, i);
      activity.finish();
    }
  }



  /**
   * The messages map the AdMob error codes 0 to 3. Any other code gets a plain message with its code.
   */
  public static String AdmobErrorCode(int errorCode) {
    switch (errorCode) {
      case 0 : return "Reklam birimleriniz yeni olduğu için reklam gösterilemiyor. \n Hata Kodu: 0 - ERROR_CODE_INTERNAL_ERROR";
      case 1 : return "Reklam birimlerinizi hatalı girdiniz için reklam gösterilemiyor. \n Hata Kodu: 1 - ERROR_CODE_INVALID_REQUEST";
      case 2 : return "Ağ bağlantısı olmadığı için reklam gösterilemiyor. \n Hata Kodu: 2 - ERROR_CODE_NETWORK_ERROR";
      case 3 : return "Ads şuanda size reklam veremiyor. \n Hata Kodu: 3 - ERROR_CODE_NO_FILL";
    }
    return "Reklam gösterilemiyor. \n Hata Kodu: " + errorCode;
  }

}
