/*
 * Click handler for the color chooser whose only action is to finish the activity, so no selection
 * is saved.
 */
package com.valmevia.horoscope.activities;

import android.view.View;

class ColorChooserCancelListener implements View.OnClickListener {

    final ColorChooserActivity activity;

    ColorChooserCancelListener(ColorChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
