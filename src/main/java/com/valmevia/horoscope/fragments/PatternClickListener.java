/*
 * On click, starts ColorChooserActivity from the settings fragment's activity.
 * SELECTED_TWO_LINE_TEXTVIEW carries the pattern value, while TwoLineColorClickListener sends the
 * color value under the same key.
 */
package com.valmevia.horoscope.fragments;

import android.content.Intent;
import android.view.View;

import com.valmevia.horoscope.activities.ColorChooserActivity;

class PatternClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    PatternClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ColorChooserActivity.class);
        intent.putExtra("SELECTED_TWO_LINE_TEXTVIEW", "SELECT_PATTERN_TWOLINE_TEXTVIEW");
        fragment.startActivity(intent);
    }
}
