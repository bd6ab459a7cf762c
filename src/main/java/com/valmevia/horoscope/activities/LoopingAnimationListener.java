package com.valmevia.horoscope.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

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
        // An end before the cycle's full time, or before a repeated cycle has started, means the
        // view's animation was cleared: stop looping.
        if (animation.getStartTime() == Animation.START_ON_FIRST_FRAME
                || AnimationUtils.currentAnimationTimeMillis() - animation.getStartTime()
                < animation.getStartOffset() + animation.getDuration()) {
            return;
        }
        // Each cycle moves the star to a new random spot before the animation restarts.
        activity.placeRandomly(view);
        view.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
