package com.valmevia.horoscope.fragments;

import android.view.View;

/**
 * Opens the date picker.
 */
class ActionOneListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    ActionOneListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDatePicker();
    }
}
