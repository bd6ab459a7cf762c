/*
 * Failure listener for the splash screen's remote config fetch; its only action is to print the
 * exception's stack trace.
 */
package com.valmevia.horoscope.activities;

import com.google.android.gms.tasks.OnFailureListener;

class SplashFailureListener implements OnFailureListener {

    final SplashScreenActivity activity;

    SplashFailureListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }

}
