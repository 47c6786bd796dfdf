/*
 * Tests the interstitial helper against the ad classes on the test classpath. In these classes a
 * load never fills: on the main looper it reports an internal error (0) before
 * MobileAds.initialize, and no fill (3) after it.
 */
package com.app.vidiblackpinkfakevideocallwithlove.AdmobAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.app.vidiblackpinkfakevideocallwithlove.Activitys.SplashActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void splashInitializesAdsBeforeItsRequest() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> failures = ShadowLog.getLogsForTag("BAWKALINTERSTITIAL_FAIL");
        assertEquals(AwoInterstitialAds.AdmobErrorCode(3), failures.get(failures.size() - 1).msg);
    }

    @Test
    public void interstitialIsRequestedAgainAfterCloseOrClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AwoInterstitialAds.AdmobInterstitialRequest(activity);
        InterstitialAd first = AwoInterstitialAds.interstitialAd;
        first.getAdListener().onAdClosed();
        InterstitialAd second = AwoInterstitialAds.interstitialAd;
        assertNotSame(first, second);
        second.getAdListener().onAdClicked();
        assertNotSame(second, AwoInterstitialAds.interstitialAd);
    }

    @Test
    public void everyErrorCodeHasAText() {
        assertTrue(AwoInterstitialAds.AdmobErrorCode(0).contains("ERROR_CODE_INTERNAL_ERROR"));
        assertTrue(AwoInterstitialAds.AdmobErrorCode(3).contains("ERROR_CODE_NO_FILL"));
        assertTrue(AwoInterstitialAds.AdmobErrorCode(9).contains("9"));
    }
}
