/*
 * Opens the settings fragment's zodiac dialog when the bound view is clicked.
 */
package com.valmevia.horoscope.fragments;

import android.view.View;

class LunarZodiacClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    LunarZodiacClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showZodiacDialog();

    }
}
