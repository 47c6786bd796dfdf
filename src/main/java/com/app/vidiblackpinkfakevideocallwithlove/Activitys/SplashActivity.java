/*
 * Shows a full-screen splash for 2000 ms while ad initialization and an interstitial request
 * begin, then opens MainActivity and finishes so that back does not return here.
 */
package com.app.vidiblackpinkfakevideocallwithlove.Activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.app.vidiblackpinkfakevideocallwithlove.AdmobAds.AwoInterstitialAds;
import com.app.vidiblackpinkfakevideocallwithlove.AdmobAds.InitializeAds;
import com.app.vidiblackpinkfakevideocallwithlove.R;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        InitializeAds.InitializeAdmobAds(SplashActivity.this);
        AwoInterstitialAds.AdmobInterstitialRequest(SplashActivity.this);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(() -> SplashActivity.this.gotoMainActivity(), 2000);
    }

    private void gotoMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }
}
