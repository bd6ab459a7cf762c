/*
 * Stores each loaded native content ad in the main activity's contentAd field, replacing whatever
 * ad that field held before.
 */
package com.valmevia.horoscope.activities;

import com.google.android.gms.ads.formats.NativeContentAd;

class ContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {

    final MainActivity activity;

    ContentAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        activity.contentAd = ad;
    }

}
