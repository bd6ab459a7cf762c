/*
 * Ad listener bound to the main activity; the only callback it overrides is load failure, and it
 * handles that by doing nothing.
 */
package com.valmevia.horoscope.activities;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {

    final MainActivity activity;

    MainAdListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
