/*
 * Keeps the fragment passed in and calls its showDatePicker on each click, without looking at
 * which view was clicked.
 */
package com.valmevia.horoscope.fragments;

import android.view.View;

/**
 * Opens the date picker, the same as BirthDateClickListener.
 */
class BirthDateLabelClickListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    BirthDateLabelClickListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDatePicker();
    }
}
