/*
 * Keeps the fragment passed in and calls its showTimePicker on each click, without looking at
 * which view was clicked.
 */
package com.valmevia.horoscope.fragments;

import android.view.View;

/**
 * Opens the time picker, the same as BirthTimeClickListener.
 */
class BirthTimeLabelClickListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    BirthTimeLabelClickListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showTimePicker();
    }
}
