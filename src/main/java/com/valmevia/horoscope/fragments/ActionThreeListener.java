package com.valmevia.horoscope.fragments;

import android.view.View;

/**
 * Opens the time picker.
 */
class ActionThreeListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    ActionThreeListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showTimePicker();
    }
}
