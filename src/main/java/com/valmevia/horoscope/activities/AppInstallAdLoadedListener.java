/*
 * Stores each loaded native app-install ad in the main activity's appInstallAd field, replacing
 * whatever ad that field held before.
 */
package com.valmevia.horoscope.activities;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class AppInstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    final MainActivity activity;

    AppInstallAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        activity.appInstallAd = ad;
    }

}
