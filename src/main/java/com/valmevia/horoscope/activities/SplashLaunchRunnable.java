/*
 * Runs once the splash delay ends: it starts a remote config fetch only when a network is
 * reported, and opens the main activity in both cases.
 */
package com.valmevia.horoscope.activities;

class SplashLaunchRunnable implements Runnable {

    final SplashScreenActivity activity;

    SplashLaunchRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isNetworkAvailable()) {
            activity.fetchRemoteConfig();
        } // otherwise do nothing
        activity.openMainActivity();
    }

}
