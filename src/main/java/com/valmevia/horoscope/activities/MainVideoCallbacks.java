/*
 * Video lifecycle callbacks for the main activity; the single override only calls through to the
 * superclass implementation.
 */
package com.valmevia.horoscope.activities;

import com.google.android.gms.ads.VideoController;

class MainVideoCallbacks extends VideoController.VideoLifecycleCallbacks {

    final MainActivity activity;

    MainVideoCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

        super.a();
    }
}
