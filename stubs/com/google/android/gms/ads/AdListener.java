package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: the callbacks the app overrides, each doing nothing.
 */
public abstract class AdListener {
    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
