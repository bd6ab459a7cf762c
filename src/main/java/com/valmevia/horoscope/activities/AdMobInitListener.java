/*
 * Once the mobile ads SDK reports that initialization is complete, builds a default ad request and
 * loads it into the main activity's mAdView, so no ad load starts before initialization has
 * finished.
 */
package com.valmevia.horoscope.activities;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdMobInitListener implements OnInitializationCompleteListener {

    final MainActivity activity;

    AdMobInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        AdRequest adRequest = new AdRequest.Builder().build();
        activity.mAdView.loadAd(adRequest);
    }
}
