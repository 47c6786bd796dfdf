/*
 * Shows the bundled callers in a list and sends the back key to the interstitial-ad helper.
 */
package com.app.vidiblackpinkfakevideocallwithlove.Activitys;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.app.vidiblackpinkfakevideocallwithlove.Adapters.RecylerViewAdapters;
import com.app.vidiblackpinkfakevideocallwithlove.AdmobAds.AwoInterstitialAds;
import com.app.vidiblackpinkfakevideocallwithlove.Model.RecylerViewDataModel;
import com.app.vidiblackpinkfakevideocallwithlove.R;

/**
 * The caller list.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // A fresh data model is built on each onCreate, and the adapter gets this activity as its
        // context.
        recyclerView.setAdapter(new RecylerViewAdapters(this, new RecylerViewDataModel()));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the activity closes depends on
        // OnbackPressedAds; tests expect it to finish and to count presses.
        AwoInterstitialAds.OnbackPressedAds(this);
    }
}
