/*
 * Gesture callback that makes the detector return true on a single tap-up, which the touch
 * listener treats as a completed selection tap.
 */
package com.valmevia.horoscope.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ColorChooserTapListener extends GestureDetector.SimpleOnGestureListener {

    final ColorChooserTouchListener owner;

    ColorChooserTapListener(ColorChooserTouchListener colorChooserTouchListener) {
        this.owner = colorChooserTouchListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

}
