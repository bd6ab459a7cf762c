/*
 * Forwards every click on the view it is attached to to showDatePicker on the fragment given at
 * construction.
 */
package com.valmevia.horoscope.fragments;

import android.view.View;

class BirthDateClickListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    BirthDateClickListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDatePicker();
    }
}
