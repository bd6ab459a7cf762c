package com.valmevia.horoscope.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * Restarts the same animation on the same view every time it ends, so it loops until the view's
 * animation is cleared.
 */
class LoopingAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;
    final View view;

    LoopingAnimationListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each cycle moves the star to a new random spot before the animation restarts.
        activity.placeRandomly(view);
        view.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
