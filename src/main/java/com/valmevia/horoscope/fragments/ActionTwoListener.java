package com.valmevia.horoscope.fragments;

import android.view.View;

/**
 * Opens the date picker, the same as ActionOneListener.
 */
class ActionTwoListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    ActionTwoListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDatePicker();
    }
}
