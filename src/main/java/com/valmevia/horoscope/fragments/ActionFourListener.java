package com.valmevia.horoscope.fragments;

import android.view.View;

/**
 * Opens the time picker, the same as ActionThreeListener.
 */
class ActionFourListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    ActionFourListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showTimePicker();
    }
}
