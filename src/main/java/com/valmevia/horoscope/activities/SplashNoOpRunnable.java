/*
 * End action for the sun logo's scale animation; running it has no effect.
 */
package com.valmevia.horoscope.activities;

class SplashNoOpRunnable implements Runnable {

    final SplashScreenActivity activity;

    SplashNoOpRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // ignore - no callback required
    }

}
